/*
 * Builds a titled row of buttons, one per command, each wrapping an LCDUI StringItem or ImageItem,
 * and keeps button i tied to command i. A new row starts active, with each command set as its
 * button's default command; setActive removes or restores the commands, and setLabels renames the
 * title and buttons in place.
 */
package unnamed;

import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

// A titled row of buttons; an icon gives an image button named by its label with textPosition 0, else its alternate text.
public final class ChoiceGroup extends Panel {

    private final TextLabel title = new TextLabel("");
    private final Command[] commands;
    private final Widget[] buttons;
    private final int textPosition;

    public ChoiceGroup(Command[] commands, int textPosition) {
        super(new AxisLayout(1));
        this.commands = commands;
        this.textPosition = textPosition;
        this.buttons = new Widget[commands.length];
        this.append(this.title);
        for (int index = 0; index < commands.length; index++) {
            Command command = commands[index];
            Item item;
            // A command without an icon always becomes a text button, whatever textPosition says.
            if (command.getIcon() == null) {
                item = new StringItem(null, command.getName(), Item.BUTTON);
            } else if (textPosition == 0) {
                item = new ImageItem(command.getName(), command.getIcon(), Item.LAYOUT_DEFAULT, null, Item.BUTTON);
            } else {
                item = new ImageItem(null, command.getIcon(), Item.LAYOUT_DEFAULT, command.getName(), Item.BUTTON);
            }
            this.append(this.buttons[index] = new Widget(item));
        }
        this.setActive(true);
    }

    // An inactive row keeps its buttons but they no longer give their command.
    public void setActive(boolean active) {
        for (int index = 0; index < this.commands.length; index++) {
            if (active) {
                this.buttons[index].item.setDefaultCommand(this.commands[index]);
            } else {
                this.buttons[index].item.removeCommand(this.commands[index]);
            }
        }
    }

    /**
     * labels[0] is the title and labels[i + 1] names button i, so the array needs one more entry
     * than there are commands; two commands take three labels.
     */
    public void setLabels(String[] labels) {
        this.title.setText(labels[0]);
        for (int index = 0; index < this.buttons.length; index++) {
            Item item = this.buttons[index].item;
            // Each button is relabelled through the same part that showed its name when it was
            // built.
            if (item instanceof StringItem) {
                ((StringItem) item).setText(labels[index + 1]);
            } else if (this.textPosition == 0) {
                item.setLabel(labels[index + 1]);
            } else {
                ((ImageItem) item).setAltText(labels[index + 1]);
            }
        }
    }
}
