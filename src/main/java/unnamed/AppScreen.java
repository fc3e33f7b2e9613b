/*
 * Base for the screens opened from the transfer screen. It turns each given action name into a
 * command, adds the back command after them and listens to its own commands. Subclasses build
 * their items with field and toggle, which append in call order, and handle their other commands
 * by name in act.
 */
package unnamed;

// A screen reached from the transfer screen: "Retour" goes back to it, its other commands go to act.
abstract class AppScreen extends BaseScreen implements CommandHandler, ItemActionListener {

    final abbn.j2me.trsms.TransferMidlet app;
    private final Command back = new Command("Retour");

    AppScreen(abbn.j2me.trsms.TransferMidlet app, String title, String[] actions) {
        super(title);
        this.app = app;
        for (int index = 0; index < actions.length; index++) {
            this.addCommand(new Command(actions[index]));
        }
        this.addCommand(this.back);
        this.setCommandListener(this);
    }

    InputField field(String label, String text) {
        InputField field = new InputField(text, label, 40, 0);
        this.append(field);
        return field;
    }

    ToggleItem toggle(String label, boolean checked) {
        ToggleItem toggle = new ToggleItem(label, this);
        toggle.setChecked(checked);
        this.append(toggle);
        return toggle;
    }

    public void onCommand(CommandEvent event) {
        Command command = event.getCommand();
        if (command == this.back) {
            this.app.showTransfer();
        } else if (command != null) {
            this.act(command.getName());
        }
    }

    /**
     * Does nothing by default; screens with lists override it to follow a new selection.
     */
    public void onItemAction(int previous, int selected) {
    }

    abstract void act(String action);
}
