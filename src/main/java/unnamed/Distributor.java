/*
 * Holds one distributor's settings; Distributors keeps index equal to the entry's position in its
 * list.
 */
package unnamed;

public final class Distributor {

    public int index;
    public String name;
    public int priceLevel;
    /**
     * Parallel to commissionLabels: entry i of each describes the same commission, and
     * Distributors.store indexes both by the label count.
     */
    public int[] commissionPrices = {0};
    public boolean hasCards;
    String number = "";
    String[] commissionLabels = {"0"};
    int commissionIndex;
    String cardCommand = "";
    String smsActivation = "";
    /**
     * Not among the fields Distributors.store saves; NetBalance.query sets it from a server reply.
     */
    int balance;

    public String getNumber() {
        return this.number;
    }

    public String[] getCommissionLabels() {
        return this.commissionLabels;
    }

    public int getCommissionIndex() {
        return this.commissionIndex;
    }

    public void setCommissionIndex(int index) {
        this.commissionIndex = index;
    }

    public boolean hasCardCommand() {
        return this.cardCommand.length() > 0;
    }

    public boolean hasSmsActivation() {
        return this.smsActivation.length() > 0;
    }
}
