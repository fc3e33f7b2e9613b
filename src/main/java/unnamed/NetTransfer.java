package unnamed;

/**
 * The transfer query to the transfer server, on its own thread.
 */
final class NetTransfer extends Thread {

    private final String client;
    private final int credit;

    private NetTransfer(String client, int credit) {
        this.client = client;
        this.credit = credit;
    }

    static void send(int number, int credit) {
        if (Utils.checkTransfer(number, credit)) {
            new NetTransfer(Utils.numberToPhone(number), credit).start();
        }
    }

    public void run() {
        VersionInfo distributor = Distributors.getCurrent();
        String reply = NetBalance.query("transfer?from=" + distributor.getNumber() + "&to=" + this.client + "&credit=" + this.credit + "&price=" + distributor.commissionPrices[distributor.getCommissionIndex()]);
        if (reply != null && reply.startsWith("OK")) {
            History.add("NET " + this.client + " " + this.credit);
        }
        NetBalance.report(reply, "Transfert effectué");
    }
}
