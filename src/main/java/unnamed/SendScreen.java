/*
 * Sends one SMS order to the current distributor. Kind 0, 1 or 2 picks the title, the field label
 * and the order prefix from parallel arrays, so any other kind fails in the constructor.
 */
package unnamed;

public final class SendScreen extends AppScreen {

    private final int kind;
    private final InputField value;

    public SendScreen(abbn.j2me.trsms.TransferMidlet app, int kind) {
        super(app, new String[] {"Act. CMD", "Act. SMS", "Cartes"}[kind], new String[] {"Envoyer"});
        this.kind = kind;
        this.value = this.field(new String[] {"Code", "Numéro", "Montant"}[kind], "");
    }

    void act(String action) {
        Distributor distributor = Distributors.getCurrent();
        // With kind 2 and value "5" the order is "CARTE 5", sent to the distributor's number and
        // logged as "SMS CARTE 5".
        String order = (this.kind == 0 ? distributor.cardCommand : this.kind == 1 ? distributor.smsActivation : "CARTE") + " " + this.value.getText();
        if (this.value.getText().length() == 0) {
            Utils.showAlert(this.getTitle(), "Champ vide !", 5);
        } else {
            Utils.sendSms(distributor.getNumber(), order);
            History.add("SMS " + order);
        }
    }
}
