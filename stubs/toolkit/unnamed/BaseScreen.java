// Stand-in for the UI toolkit the app was written against: an LCDUI Form built from a widget tree.
package unnamed;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;

public class BaseScreen extends Form {

    private Panel root = new Panel(new AxisLayout(2));
    private final Hashtable widgets = new Hashtable();
    private final Events events = new Events();
    private CommandHandler handler;
    private Widget focused;
    private int built = -1;

    public BaseScreen(String title) {
        super(title);
        super.setCommandListener(this.events);
        this.setItemStateListener(this.events);
    }

    public void setLayout(AxisLayout layout) {
        this.root = new Panel(layout);
    }

    public void append(Widget widget) {
        this.root.append(widget);
    }

    /**
     * Overloads rather than overrides Form's setCommandListener: the handler is only stored and is
     * run from dispatch, while Events, set in the constructor, stays the LCDUI listener.
     */
    public void setCommandListener(CommandHandler handler) {
        this.handler = handler;
    }

    public Widget getFocused() {
        return this.focused;
    }

    public void updateLayout() {
        this.built = Widget.visibilityChanges;
        Vector shown = new Vector();
        this.collect(this.root, shown);
        this.deleteAll();
        this.widgets.clear();
        for (int index = 0; index < shown.size(); index++) {
            Widget widget = (Widget) shown.elementAt(index);
            if (widget.parent.layout.axis == 2) {
                widget.item.setLayout(widget.item.getLayout() | Item.LAYOUT_NEWLINE_AFTER);
            }
            widget.item.setItemCommandListener(this.events);
            this.widgets.put(widget.item, widget);
            this.append(widget.item);
        }
    }

    public void refresh() {
        if (this.built != Widget.visibilityChanges) {
            this.updateLayout();
        }
    }

    public void repaintScreen() {
        this.refresh();
    }

    public void onShow(GraphicsContext context) {
        this.refresh();
        context.display.setCurrent(this);
    }

    /**
     * Empty here; Form.sizeChanged, which LCDUI calls when the usable area changes, is routed to
     * it below.
     */
    protected void onSizeChanged(int width, int height) {
    }

    protected void sizeChanged(int width, int height) {
        this.onSizeChanged(width, height);
    }

    private void collect(Widget widget, Vector shown) {
        if (widget.visible) {
            if (widget.item != null) {
                shown.addElement(widget);
            } else {
                Vector children = ((Panel) widget).children;
                for (int index = 0; index < children.size(); index++) {
                    this.collect((Widget) children.elementAt(index), shown);
                }
            }
        }
    }

    // Runs the app's handler on a new thread, so it may block in a confirm.
    private void dispatch(final Widget source, final Command command) {
        new Thread() {
            public void run() {
                if (command == null) {
                    source.changed();
                } else {
                    BaseScreen.this.handler.onCommand(new CommandEvent(source == null ? BaseScreen.this : source, command));
                }
            }
        }.start();
    }

    private final class Events implements CommandListener, ItemCommandListener, ItemStateListener {

        public void commandAction(javax.microedition.lcdui.Command command, Displayable screen) {
            dispatch(null, (Command) command);
        }

        public void commandAction(javax.microedition.lcdui.Command command, Item item) {
            focused = (Widget) widgets.get(item);
            dispatch(focused, (Command) command);
        }

        public void itemStateChanged(Item item) {
            focused = (Widget) widgets.get(item);
            dispatch(focused, null);
        }
    }
}
