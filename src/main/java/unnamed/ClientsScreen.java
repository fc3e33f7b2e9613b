/*
 * Edits the client slots: a popup of the 50 slot names, with name and number fields that follow
 * the selected slot.
 */
package unnamed;

public final class ClientsScreen extends AppScreen {

    private final LabeledField slots = new LabeledField("Clients", Clients.getNames(), AppState.selectedClientIndex, true, this);
    private final InputField name;
    private final InputField number;

    public ClientsScreen(abbn.j2me.trsms.TransferMidlet app) {
        super(app, "Clients", new String[] {"Enregistrer", "Supprimer"});
        this.append(this.slots);
        this.name = this.field("Nom", "");
        this.number = this.field("Numéro", "");
        // Fills the fields for the slot that is selected when the screen opens.
        this.onItemAction(0, this.slots.getSelectedIndex());
    }

    public void onItemAction(int previous, int selected) {
        this.name.setText(Clients.get(selected).getName());
        this.number.setText(Clients.get(selected).getNumber());
    }

    void act(String action) {
        Client client = Clients.get(this.slots.getSelectedIndex());
        // Delete blanks the fields and then falls through to the save below, so the slot is stored
        // empty without a phone check.
        if (action.equals("Supprimer")) {
            this.name.setText("");
            this.number.setText("");
        } else if (!Utils.isValidPhone(this.number.getText())) {
            Utils.showAlert("Clients", "Numéro invalide !", 5);
            return;
        }
        client.setName(this.name.getText());
        client.setNumber(this.number.getText());
        Clients.save();
        this.slots.setItems(Clients.getNames());
        // Keeps the transfer screen's client names in step with the saved slots.
        this.app.getTransferScreen().setClientNames(Clients.getNames());
    }
}
