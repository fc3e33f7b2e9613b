/*
 * Shows a button row for one command above a text label whose value can be changed or hidden; with
 * position 2, an icon command gets an image button that carries its name as alternate text.
 */
package unnamed;

public final class BalanceField extends Panel {

    private final TextLabel value;

    public BalanceField(Command command, String text) {
        super(new AxisLayout(1));
        this.append(new ChoiceGroup(new Command[] {command}, 2));
        this.append(this.value = new TextLabel(text));
    }

    public void setText(String text) {
        this.value.setText(text);
    }

    public void setShown(boolean shown) {
        this.setVisible(shown);
    }
}
