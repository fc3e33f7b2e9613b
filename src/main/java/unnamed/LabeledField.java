/*
 * Pairs an LCDUI choice list, popup or exclusive, with a text label, and remembers the last known
 * selection so that changed can report both the previous and the new index to its listener.
 */
package unnamed;

import javax.microedition.lcdui.Choice;

public class LabeledField extends Panel {

    private final Choice choice;
    final TextLabel value = new TextLabel("");
    private final ItemActionListener listener;
    private int selected;

    public LabeledField(String label, String[] items, int selected, boolean popup, ItemActionListener listener) {
        super(new AxisLayout(2));
        Widget list = new Widget(new javax.microedition.lcdui.ChoiceGroup(label, popup ? Choice.POPUP : Choice.EXCLUSIVE, items, null));
        this.choice = (Choice) list.item;
        this.listener = listener;
        this.append(list);
        this.append(this.value);
        this.setSelectedIndex(selected);
    }

    public int getSelectedIndex() {
        return this.choice.getSelectedIndex();
    }

    // An index that the list does not hold leaves the selection as it is.
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < this.choice.size()) {
            this.choice.setSelectedIndex(index, true);
        }
        // Records what the choice really selects, so selected stays correct after an ignored
        // index.
        this.selected = this.getSelectedIndex();
    }

    // Keeps the selection while the new list holds it.
    public void setItems(String[] items) {
        int index = this.selected;
        // With a remembered index of 4 and a new list of three items, the index is ignored and
        // selected takes whatever the choice itself then selects.
        this.choice.deleteAll();
        for (int item = 0; item < items.length; item++) {
            this.choice.append(items[item], null);
        }
        this.setSelectedIndex(index);
    }

    public void setText(String text) {
        this.value.setText(text);
    }

    public void setShown(boolean shown) {
        this.setVisible(shown);
    }

    void changed() {
        int previous = this.selected;
        this.selected = this.getSelectedIndex();
        // Called without a null check, so the listener must be set.
        this.listener.onItemAction(previous, this.selected);
    }
}
