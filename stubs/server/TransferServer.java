// Stand-in for the transfer server: answers /balance and /transfer from what each distributor
// number sent it. Start: java stubs/server/TransferServer.java PORT BALANCE
package unnamed;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class TransferServer {

    // Per distributor: the credits and the prices it sent, and its operation count.
    private final Map<String, long[]> accounts = new HashMap<>();
    private final long balance;
    final HttpServer server;

    public TransferServer(int port, long balance) throws IOException {
        this.balance = balance;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.server.createContext("/", exchange -> {
            System.out.println(exchange.getRequestURI());
            byte[] reply = (this.answer(exchange.getRequestURI().getPath(), "&" + exchange.getRequestURI().getQuery()) + "\n").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        this.server.start();
    }

    private static String parameter(String query, String name) {
        return query.replaceAll(".*&" + name + "=([^&]*).*", "$1");
    }

    private synchronized String answer(String path, String query) {
        long[] account = this.accounts.computeIfAbsent(parameter(query, "from"), from -> new long[3]);
        if (path.equals("/transfer")) {
            long credit = Long.parseLong(parameter(query, "credit"));
            if (credit <= 0 || credit > this.balance - account[0]) {
                return "ERR Solde insuffisant";
            }
            account[0] += credit;
            account[1] += Long.parseLong(parameter(query, "price"));
            account[2]++;
        }
        return "OK " + (this.balance - account[0]) + " " + account[0] + " " + account[1] + " " + (account[0] + account[1]) + " " + (account[0] - account[1]) + " " + account[2];
    }

    public static void main(String[] args) throws IOException {
        new TransferServer(Integer.parseInt(args[0]), Long.parseLong(args[1]));
    }
}
