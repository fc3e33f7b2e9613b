/*
 * One screen class serves two forms. With display set, it edits which transfer-screen fields are
 * visible plus two numeric display modes. Otherwise it edits the four amount buttons, the limit,
 * the two codes, the server address and auto-lock. act copies the widgets back into AppState by
 * position, saves, and refreshes the transfer screen.
 */
package unnamed;

public final class SettingsScreen extends AppScreen {

    private final boolean display;
    private final InputField[] fields;
    private final ToggleItem[] flags;

    public SettingsScreen(abbn.j2me.trsms.TransferMidlet app, boolean display) {
        super(app, display ? "Affichage" : "Paramètres", new String[] {"Enregistrer"});
        this.display = display;
        if (display) {
            // Each toggle's position here is its index in act: flags[3] is "Commission" and sets
            // showCommission. Adding or reordering an entry must be done in both places, or
            // settings land in the wrong field.
            this.flags = new ToggleItem[] {this.toggle("Barre clients", AppState.showClientBar), this.toggle("Barre montants", AppState.showAmountBar),
                this.toggle("Distributeur", AppState.showDistributor), this.toggle("Commission", AppState.showCommission),
                this.toggle("Transfer NET", AppState.showNetTransfer), this.toggle("Crédits Tr", AppState.showTransferredCredits),
                this.toggle("Solde Tran", AppState.showTransferBalance), this.toggle("Tot. Caiss", AppState.showCashTotal),
                this.toggle("Tot. Dette", AppState.showDebtTotal), this.toggle("Nbr Opérat", AppState.showOperationCount)};
            this.fields = new InputField[] {this.field("Taille écran", AppState.screenSizeMode + ""), this.field("Style de saisie", AppState.inputStyle + "")};
        } else {
            // Fields 0 to 4 are read back as numbers and fields 5 to 7 as text; a server address
            // left empty at index 7 makes ServerCheck.isEnabled false.
            this.fields = new InputField[] {this.field("Montant 0", AppState.amountOption0 + ""), this.field("Montant 1", AppState.amountOption1 + ""),
                this.field("Montant 2", AppState.amountOption2 + ""), this.field("Montant 3", AppState.amountOption3 + ""),
                this.field("Montant max", AppState.amountLimit + ""), this.field("Code mode", AppState.modeCode),
                this.field("Code verrouillage", AppState.lockCode), this.field("Serveur", AppState.serverAddress)};
            this.flags = new ToggleItem[] {this.toggle("Verrouillage auto", AppState.autoLock)};
        }
    }

    void act(String action) {
        if (this.display) {
            AppState.showClientBar = this.flags[0].isChecked();
            AppState.showAmountBar = this.flags[1].isChecked();
            AppState.showDistributor = this.flags[2].isChecked();
            AppState.showCommission = this.flags[3].isChecked();
            AppState.showNetTransfer = this.flags[4].isChecked();
            AppState.showTransferredCredits = this.flags[5].isChecked();
            AppState.showTransferBalance = this.flags[6].isChecked();
            AppState.showCashTotal = this.flags[7].isChecked();
            AppState.showDebtTotal = this.flags[8].isChecked();
            AppState.showOperationCount = this.flags[9].isChecked();
            AppState.screenSizeMode = this.fields[0].getNumber();
            AppState.inputStyle = this.fields[1].getNumber();
        } else {
            AppState.amountOption0 = this.fields[0].getNumber();
            AppState.amountOption1 = this.fields[1].getNumber();
            AppState.amountOption2 = this.fields[2].getNumber();
            AppState.amountOption3 = this.fields[3].getNumber();
            AppState.amountLimit = this.fields[4].getNumber();
            AppState.modeCode = this.fields[5].getText();
            AppState.lockCode = this.fields[6].getText();
            AppState.serverAddress = this.fields[7].getText();
            AppState.autoLock = this.flags[0].isChecked();
        }
        // Persists the settings, then redraws the transfer screen so changes show at once; a
        // "Montant 2" of 30, for instance, then appears as a button labelled 30.
        AppState.save();
        this.app.getTransferScreen().refreshFields();
    }
}
