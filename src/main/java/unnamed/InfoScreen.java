/*
 * Shows either fixed help text or the order history, with only the back command; the history is
 * copied when the screen is built, so it does not change while shown.
 */
package unnamed;

public final class InfoScreen extends AppScreen {

    public InfoScreen(abbn.j2me.trsms.TransferMidlet app, boolean help) {
        super(app, help ? "Aide" : "Historique", new String[0]);
        if (help) {
            this.append(new TitledItemList("Commandes", new String[] {"Transférer : envoie le crédit", "+ / - : change le crédit", "Solde : Transfer NET"}));
            this.append(new TitledItemList("Codes, au numéro 0", new String[] {"Code mode : change le mode", "Code verrouillage : (dé)verrouille"}));
        } else {
            this.append(new TitledItemList("Historique", History.getEntries()));
        }
    }

    void act(String action) {
    }
}
