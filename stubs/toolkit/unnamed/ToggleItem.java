// Stand-in for the UI toolkit the app was written against: one tick box on an LCDUI ChoiceGroup.
package unnamed;

import javax.microedition.lcdui.Choice;

public final class ToggleItem extends Widget {

    private final CommandHandler handler;

    public ToggleItem(String label, CommandHandler handler) {
        super(new javax.microedition.lcdui.ChoiceGroup(null, Choice.MULTIPLE, new String[] {label}, null));
        this.handler = handler;
    }

    public boolean isChecked() {
        return ((Choice) this.item).isSelected(0);
    }

    public void setChecked(boolean checked) {
        ((Choice) this.item).setSelectedIndex(0, checked);
    }

    void changed() {
        this.handler.onCommand(new CommandEvent(this, null));
    }
}
