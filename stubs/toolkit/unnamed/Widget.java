// Stand-in for the UI toolkit the app was written against: a widget wraps one LCDUI Item.
package unnamed;

import javax.microedition.lcdui.Item;

public class Widget {

    final Item item;
    Panel parent;
    boolean visible = true;
    // Counted so that a screen knows when to rebuild its form.
    static int visibilityChanges;
    private final Style style;
    private final Style selectedStyle = new Style(null);

    public Widget(Item item) {
        this.item = item;
        this.style = new Style(item);
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            visibilityChanges++;
        }
    }

    // LCDUI chooses the focusable items itself.
    public void setFocusable(boolean focusable) {
    }

    public void setAlignment(int alignment) {
        this.item.setLayout(alignment == 4 ? Item.LAYOUT_CENTER : alignment == 3 ? Item.LAYOUT_RIGHT : Item.LAYOUT_LEFT);
    }

    public Style getStyle() {
        return this.style;
    }

    public Style getSelectedStyle() {
        return this.selectedStyle;
    }

    public boolean contains(Widget widget) {
        return widget == this;
    }

    // A user change of the item, handed up to the panels that hold it.
    void changed() {
        if (this.parent != null) {
            this.parent.changed();
        }
    }
}
