/*
 * Lets the user pick a client by typing part of a name or number. load copies into a shared static
 * list each of the 50 client slots whose number value is not -1; find filters that list; and each
 * change to the filter text rebuilds the shown list. Choosing an entry hands that client to the
 * transfer screen and returns to it.
 */
package unnamed;

import java.util.Vector;

public final class ClientSearch extends AppScreen implements TextChangeListener {

    /**
     * Shared by all instances and refreshed only by load, so clients saved later appear only after
     * the next load.
     */
    private static final Vector saved = new Vector();
    private final InputField filter;
    private final LabeledField matchList = new LabeledField("Clients", new String[0], 0, false, this);
    private Vector matches;

    public ClientSearch(abbn.j2me.trsms.TransferMidlet app) {
        super(app, "Recherche", new String[] {"Choisir"});
        this.filter = this.field("Recherche", "");
        this.filter.setChangeListener(this);
        this.append(this.matchList);
        this.setFilter("");
    }

    static void load() {
        saved.removeAllElements();
        for (int index = 0; index < 50; index++) {
            if (Clients.get(index).getNumberValue() != -1) {
                saved.addElement(Clients.get(index));
            }
        }
    }

    static Vector find(String text) {
        Vector found = new Vector();
        text = text.toLowerCase();
        for (int index = 0; index < saved.size(); index++) {
            Client client = (Client) saved.elementAt(index);
            // The text is lowercased for the name match only; numbers are matched as typed, so
            // "12" finds any number containing 12.
            if (client.getName().toLowerCase().indexOf(text) != -1 || client.getNumber().indexOf(text) != -1) {
                found.addElement(client);
            }
        }
        return found;
    }

    void setFilter(String text) {
        this.filter.setText(text);
        // matches keeps the same order as the shown names, so a list index maps straight back to
        // its client.
        this.matches = find(text);
        String[] names = new String[this.matches.size()];
        for (int index = 0; index < names.length; index++) {
            Client client = (Client) this.matches.elementAt(index);
            names[index] = client.getName() + " " + client.getNumber();
        }
        this.matchList.setItems(names);
    }

    public void onTextChanged(int start, int length) {
        this.setFilter(this.filter.getText());
    }

    void act(String action) {
        if (this.matchList.getSelectedIndex() != -1) {
            this.app.getTransferScreen().applyClient((Client) this.matches.elementAt(this.matchList.getSelectedIndex()));
            this.app.showTransfer();
        }
    }
}
