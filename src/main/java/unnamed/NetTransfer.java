/*
 * Sends credit to a client through the server. The number and credit are checked on the caller's
 * thread first. The request then runs on a new thread so the screen stays responsive. The transfer
 * is logged to history only on an "OK" reply, and every reply, including null, is passed to
 * NetBalance.report.
 */
package unnamed;

final class NetTransfer {

    static void send(final int number, final int credit) {
        if (Utils.checkTransfer(number, credit)) {
            new Thread() {
                public void run() {
                    Distributor distributor = Distributors.getCurrent();
                    String client = Utils.numberToPhone(number);
                    // The price sent is the one at the distributor's selected commission index.
                    String reply = NetBalance.query("transfer?from=" + distributor.getNumber() + "&to=" + client + "&credit=" + credit + "&price=" + distributor.commissionPrices[distributor.getCommissionIndex()]);
                    if (reply != null && reply.startsWith("OK")) {
                        History.add("NET " + client + " " + credit);
                    }
                    NetBalance.report(reply, "Transfert effectué");
                }
            }.start();
        }
    }
}
