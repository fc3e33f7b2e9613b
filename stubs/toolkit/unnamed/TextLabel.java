// Stand-in for the UI toolkit the app was written against: a text label on an LCDUI StringItem.
package unnamed;

import javax.microedition.lcdui.StringItem;

public class TextLabel extends Widget {

    public TextLabel(String text) {
        super(new StringItem(null, text));
    }

    public void setText(String text) {
        ((StringItem) this.item).setText(text);
    }

    public String getText() {
        return ((StringItem) this.item).getText();
    }
}
