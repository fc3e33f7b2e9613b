/*
 * Wraps an LCDUI TextField and keeps the constraint it was built with apart from its editable
 * state, so either can change without losing the other.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

public final class InputField extends Widget {

    private final TextField field;
    private final int constraint;
    private TextChangeListener listener;
    int increment;

    public InputField(String text, String label, int maxSize, int constraint, boolean editable, int alignment) {
        super(new TextField(label, text, maxSize, constraint));
        this.field = (TextField) this.item;
        this.constraint = constraint;
        this.setEditable(editable);
        this.setAlignment(alignment);
    }

    public InputField(String text, String label, int maxSize, int constraint) {
        this(text, label, maxSize, constraint, true, 1);
    }

    public InputField(String label, int maxSize, int constraint, boolean editable, int alignment) {
        this("", label, maxSize, constraint, editable, alignment);
    }

    public void setInputStyle(int inputStyle) {
        // Style 0 restores the constraint given at construction, and any other value replaces it;
        // the UNEDITABLE bit is carried over either way.
        int style = inputStyle == 0 ? this.constraint : inputStyle;
        this.field.setConstraints(style | (this.field.getConstraints() & TextField.UNEDITABLE));
    }

    public void setEditable(boolean editable) {
        // Only the UNEDITABLE bit is toggled; the other constraints stay as they are.
        int style = this.field.getConstraints() & ~TextField.UNEDITABLE;
        this.field.setConstraints(editable ? style : style | TextField.UNEDITABLE);
    }

    public String getText() {
        return this.field.getString();
    }

    public void setText(String text) {
        // The maximum grows first because TextField.setString rejects text longer than the maximum
        // with an IllegalArgumentException; a 45-character text in a 40-character field raises the
        // maximum to 45.
        if (text.length() > this.field.getMaxSize()) {
            this.field.setMaxSize(text.length());
        }
        this.field.setString(text);
    }

    public int getNumber() {
        return Utils.parseNumber(this.getText());
    }

    public void setChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public void setShown(boolean shown) {
        this.setVisible(shown);
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    void changed() {
        if (this.listener != null) {
            // Reports the whole current text as the changed range, from 0 to its length.
            this.listener.onTextChanged(0, this.getText().length());
        }
    }
}
