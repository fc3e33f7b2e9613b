// Stand-in for the UI toolkit the app was written against: the LCDUI Display a screen is shown on.
package unnamed;

import javax.microedition.lcdui.Display;

public final class GraphicsContext {

    final Display display;

    GraphicsContext(Display display) {
        this.display = display;
    }
}
