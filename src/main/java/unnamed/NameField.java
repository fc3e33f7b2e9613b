/*
 * Extends the labeled list with a name text field and hides the inherited label. getText and
 * setText act on the name field instead of that label, and setNames replaces the list, keeping the
 * selection while it still fits.
 */
package unnamed;

public final class NameField extends LabeledField {

    private final InputField name = new InputField("", "Nom", 30, 0);

    public NameField(String label, String[] names, int selected, ItemActionListener listener) {
        super(label, names, selected, true, listener);
        this.value.setVisible(false);
        this.append(this.name);
    }

    public String getText() {
        return this.name.getText();
    }

    public void setText(String text) {
        this.name.setText(text);
    }

    public void setNames(String[] names) {
        this.setItems(names);
    }
}
