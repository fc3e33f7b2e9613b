// Stand-in for the UI toolkit the app was written against: an LCDUI command with an optional icon.
package unnamed;

import javax.microedition.lcdui.Image;

public class Command extends javax.microedition.lcdui.Command {

    private final Image icon;

    public Command(String name) {
        this(name, null);
    }

    public Command(String name, Image icon) {
        super(name, SCREEN, 1);
        this.icon = icon;
    }

    public String getName() {
        return this.getLabel();
    }

    public Image getIcon() {
        return this.icon;
    }
}
