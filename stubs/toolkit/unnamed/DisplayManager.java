// Stand-in for the UI toolkit the app was written against: the MIDlet's LCDUI Display and the screen shown on it.
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class DisplayManager {

    private static DisplayManager instance;
    private final MIDlet midlet;
    final GraphicsContext context;
    // Measures the full screen, as LCDUI gives no other way.
    private final Canvas canvas = new Canvas() {
        protected void paint(Graphics g) {
        }
    };
    private BaseScreen current;

    private DisplayManager(MIDlet midlet) {
        this.midlet = midlet;
        this.context = new GraphicsContext(Display.getDisplay(midlet));
    }

    public static void init(MIDlet midlet) {
        instance = new DisplayManager(midlet);
    }

    public static DisplayManager getInstance() {
        return instance;
    }

    public boolean isTouchScreen() {
        return this.canvas.hasPointerEvents();
    }

    public int getDisplayWidth() {
        return this.canvas.getWidth();
    }

    public int getDisplayHeight() {
        return this.canvas.getHeight();
    }

    public void callSerially(Runnable task) {
        this.context.display.callSerially(task);
    }

    public void show(BaseScreen screen) {
        this.current = screen;
        screen.onShow(this.context);
    }

    public BaseScreen getCurrent() {
        return this.current;
    }

    public void platformRequest(String url) {
        // Unlike MIDlet.platformRequest, which returns whether the MIDlet must exit before the
        // request is served, this stub drops that result and silently ignores
        // ConnectionNotFoundException.
        try {
            this.midlet.platformRequest(url);
        } catch (ConnectionNotFoundException e) {
        }
    }
}
