/*
 * Wraps one tick box in a panel so the transfer screen can show or hide it as a whole, and can
 * tell its events apart by comparing the event source with the box itself.
 */
package unnamed;

public final class TransferItem extends Panel {

    private final ToggleItem toggle;

    public TransferItem(String label, CommandHandler handler) {
        super(new AxisLayout(2));
        this.append(this.toggle = new ToggleItem(label, handler));
    }

    public boolean isSource(Object source) {
        return source == this.toggle;
    }

    public boolean isChecked() {
        return this.toggle.isChecked();
    }

    public void setChecked(boolean checked) {
        this.toggle.setChecked(checked);
    }

    public void setShown(boolean shown) {
        this.setVisible(shown);
    }
}
