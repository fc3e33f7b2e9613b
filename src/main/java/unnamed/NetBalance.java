/*
 * Asks the server for the current distributor's balance on a background thread and reports the
 * answer in an alert. query opens an HTTP connection built from the server address and the
 * request, then reads the first reply line. On an OK reply it stores the balance in the current
 * distributor and five counters in Statistics, and report turns the reply into an alert.
 */
package unnamed;

import java.io.InputStream;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class NetBalance extends Thread {

    static void request() {
        new NetBalance().start();
    }

    public void run() {
        // Arguments are evaluated left to right, so the balance text is built after the query has
        // updated the distributor.
        report(balance(), "Solde : " + Utils.formatAmount(Distributors.getBalance()));
    }

    static String balance() {
        return query("balance?from=" + Distributors.getCurrent().getNumber());
    }

    // The reply line, null without an answer; OK fills the distributor's balance and the statistics.
    static String query(String request) {
        try {
            HttpConnection connection = (HttpConnection) Connector.open("http://" + AppState.serverAddress + "/" + request);
            InputStream in = connection.openInputStream();
            StringBuffer line = new StringBuffer();
            // Reads single bytes up to the first newline or the end of the stream, taking each
            // byte as one character.
            for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
                line.append((char) c);
            }
            in.close();
            connection.close();
            String[] parts = Utils.split(line.toString(), ' ');
            // An OK reply needs seven space-separated parts; fewer raise an index error, which the
            // catch turns into null and report shows as an unreachable server.
            if (parts[0].equals("OK")) {
                Statistics statistics = Statistics.getInstance();
                Distributors.getCurrent().balance = Utils.parseNumber(parts[1]);
                statistics.transferredCredits = Utils.parseNumber(parts[2]);
                statistics.transferBalance = Utils.parseNumber(parts[3]);
                statistics.cashTotal = Utils.parseNumber(parts[4]);
                statistics.debtTotal = Utils.parseNumber(parts[5]);
                statistics.operationCount = Utils.parseNumber(parts[6]);
            }
            return line.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // After OK the transfer screen follows the server and okText is shown; after ERR its message.
    static void report(String reply, String okText) {
        if (reply == null) {
            Utils.showAlert("TransNet", "Serveur injoignable", 5);
        } else if (reply.startsWith("OK")) {
            TransferScreen.startServerSync(ServerCheck.screen);
            Utils.showAlert("TransNet", okText, 5);
        } else {
            // Drops the first four characters, so "ERR Solde bas" shows "Solde bas".
            Utils.showAlert("TransNet", reply.substring(4), 5);
        }
    }
}
