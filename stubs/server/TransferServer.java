// Stand-in for the transfer server: answers /balance and /transfer from what it was sent, per
// distributor number. Start: java stubs/server/TransferServer.java PORT BALANCE
package unnamed;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class TransferServer {

    /** Per distributor: the credits and the prices it sent, and its operation count. */
    private final Map<String, long[]> accounts = new HashMap<>();
    private final long balance;
    final HttpServer server;

    public TransferServer(int port, long balance) throws IOException {
        this.balance = balance;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", exchange -> {
            System.out.println("TransferServer: " + exchange.getRequestURI());
            Map<String, String> query = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                query.put(pair.substring(0, Math.max(pair.indexOf('='), 0)), pair.substring(pair.indexOf('=') + 1));
            }
            byte[] reply = (answer(exchange.getRequestURI().getPath(), query) + "\n").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        this.server.start();
    }

    synchronized String answer(String path, Map<String, String> query) {
        long[] account = this.accounts.computeIfAbsent(query.get("from"), from -> new long[3]);
        if (path.equals("/transfer")) {
            long credit = Long.parseLong(query.get("credit"));
            if (credit <= 0 || credit > this.balance - account[0]) {
                return "ERR Solde insuffisant";
            }
            account[0] += credit;
            account[1] += Long.parseLong(query.get("price"));
            account[2]++;
        }
        return "OK " + (this.balance - account[0]) + " " + account[0] + " " + account[1] + " " + (account[0] + account[1]) + " " + (account[0] - account[1]) + " " + account[2];
    }

    public static void main(String[] args) throws IOException {
        new TransferServer(Integer.parseInt(args[0]), Long.parseLong(args[1]));
    }
}
