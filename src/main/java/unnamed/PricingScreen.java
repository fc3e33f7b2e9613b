/*
 * Edits the current distributor's price level and its paired commission labels and prices as
 * comma-separated text, then writes them back, saves and refreshes the transfer screen.
 */
package unnamed;

public final class PricingScreen extends AppScreen {

    private final InputField level;
    private final InputField commissions;
    private final InputField prices;

    public PricingScreen(abbn.j2me.trsms.TransferMidlet app) {
        super(app, "Tarification", new String[] {"Enregistrer"});
        Distributor distributor = Distributors.getCurrent();
        String labels = "";
        String amounts = "";
        // A comma goes before every entry but the first, so labels {"5%","10%"} give "5%,10%"; the
        // fields keep the values read when the screen was built.
        for (int index = 0; index < distributor.commissionPrices.length; index++) {
            String separator = index > 0 ? "," : "";
            labels += separator + distributor.commissionLabels[index];
            amounts += separator + distributor.commissionPrices[index];
        }
        this.level = this.field("Niveau", distributor.priceLevel + "");
        this.commissions = this.field("Commissions", labels);
        this.prices = this.field("Prix", amounts);
    }

    void act(String action) {
        String[] labels = Utils.split(this.commissions.getText(), ',');
        String[] amounts = Utils.split(this.prices.getText(), ',');
        // Splitting an empty string still yields one empty entry, so empty commissions with empty
        // prices would match by count; the length check rejects that. "5%,10%" against "100" gives
        // 2 against 1 and is refused.
        if (labels.length != amounts.length || this.commissions.getText().length() == 0) {
            Utils.showAlert("Tarification", "Autant de commissions que de prix !", 5);
            return;
        }
        Distributor distributor = Distributors.getCurrent();
        distributor.priceLevel = this.level.getNumber();
        distributor.commissionLabels = labels;
        distributor.commissionPrices = new int[amounts.length];
        for (int index = 0; index < amounts.length; index++) {
            // Prices are trimmed but labels are not, and a price that is not a number is stored as
            // 0.
            distributor.commissionPrices[index] = Utils.parseNumber(amounts[index].trim());
        }
        // Keeps the selected commission inside the new array: index 2 after shrinking to two
        // entries falls back to 0.
        if (distributor.getCommissionIndex() >= labels.length) {
            distributor.setCommissionIndex(0);
        }
        Distributors.save();
        this.app.getTransferScreen().applyDistributor(distributor);
    }
}
