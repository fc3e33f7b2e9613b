// Stand-in for the UI toolkit the app was written against: the font goes to the item; LCDUI has no item colours, so they are only kept.
package unnamed;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public final class Style {

    private final Item item;
    int transparency;
    int color;

    Style(Item item) {
        this.item = item;
    }

    public void setFont(FontSpec font) {
        if (this.item instanceof StringItem) {
            ((StringItem) this.item).setFont(font.font);
        }
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
