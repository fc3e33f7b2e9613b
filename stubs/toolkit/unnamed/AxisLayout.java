// Stand-in for the UI toolkit the app was written against: axis 2 stacks a panel's items, others keep one row.
package unnamed;

public final class AxisLayout {

    final int axis;

    public AxisLayout(int axis) {
        this.axis = axis;
    }
}
