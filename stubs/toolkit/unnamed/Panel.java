// Stand-in for the UI toolkit the app was written against: a group of widgets, hidden together.
package unnamed;

import java.util.Vector;

public class Panel extends Widget {

    final Vector children = new Vector();
    final AxisLayout layout;

    public Panel(AxisLayout layout) {
        super(null);
        this.layout = layout;
    }

    public void append(Widget widget) {
        widget.parent = this;
        this.children.addElement(widget);
    }

    public boolean contains(Widget widget) {
        for (int index = 0; index < this.children.size(); index++) {
            if (((Widget) this.children.elementAt(index)).contains(widget)) {
                return true;
            }
        }
        return widget == this;
    }
}
