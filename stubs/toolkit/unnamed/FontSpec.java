// Stand-in for the UI toolkit the app was written against: an LCDUI Font.
package unnamed;

import javax.microedition.lcdui.Font;

public final class FontSpec {

    final Font font;

    private FontSpec(Font font) {
        this.font = font;
    }

    public static FontSpec create(int face, int style, int size) {
        return new FontSpec(Font.getFont(face, style, size));
    }
}
