/*
 * Edits the distributor list: a popup of names, four text fields and a cards toggle that follow
 * the selected entry. Each action changes the list, saves it, then reselects the entry and refills
 * the fields, and finally refreshes the transfer screen's distributor list and reapplies the
 * current distributor.
 */
package unnamed;

public final class DistributorsScreen extends AppScreen {

    private final LabeledField list = new LabeledField("Distributeur", Distributors.getNames(), AppState.selectedDistributorIndex, true, this);
    private final InputField[] fields;
    private final ToggleItem cards;

    public DistributorsScreen(abbn.j2me.trsms.TransferMidlet app) {
        super(app, "Distributeurs", new String[] {"Enregistrer", "Nouveau", "Supprimer"});
        this.append(this.list);
        this.fields = new InputField[] {this.field("Nom", ""), this.field("Numéro", ""), this.field("Commande cartes", ""), this.field("Activation SMS", "")};
        this.cards = this.toggle("Cartes", false);
        this.onItemAction(0, this.list.getSelectedIndex());
    }

    public void onItemAction(int previous, int selected) {
        Distributor distributor = Distributors.get(selected);
        this.fields[0].setText(distributor.name);
        this.fields[1].setText(distributor.number);
        this.fields[2].setText(distributor.cardCommand);
        this.fields[3].setText(distributor.smsActivation);
        this.cards.setChecked(distributor.hasCards);
    }

    void act(String action) {
        int index = this.list.getSelectedIndex();
        if (action.equals("Nouveau")) {
            // The new entry is shown for editing but is not made the current distributor.
            index = Distributors.add().index;
        } else if (action.equals("Supprimer")) {
            Distributors.remove(index);
            // After a delete, the first entry is shown; when only one distributor exists, nothing
            // is removed.
            index = 0;
        } else if (this.fields[0].getText().length() == 0 || !Utils.isValidPhone(this.fields[1].getText())) {
            Utils.showAlert("Distributeurs", "Nom ou numéro invalide !", 5);
            return;
        } else {
            Distributor distributor = Distributors.get(index);
            distributor.name = this.fields[0].getText();
            distributor.number = this.fields[1].getText();
            distributor.cardCommand = this.fields[2].getText();
            distributor.smsActivation = this.fields[3].getText();
            distributor.hasCards = this.cards.isChecked();
        }
        Distributors.save();
        this.list.setItems(Distributors.getNames());
        // Set after setItems so that a new or shifted entry is the one shown, since setItems alone
        // keeps the old position.
        this.list.setSelectedIndex(index);
        this.onItemAction(0, index);
        this.app.getTransferScreen().reloadDistributors();
        this.app.getTransferScreen().applyDistributor(Distributors.getCurrent());
    }
}
