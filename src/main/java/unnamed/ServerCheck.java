/*
 * Holds shared state for the startup check against the server. An empty address turns the check
 * off, start hands the transfer screen to a delayed thread, and isReady queries the balance.
 */
package unnamed;

public final class ServerCheck {

    static boolean running;
    static boolean pending;
    static TransferScreen screen;

    static boolean isEnabled() {
        return AppState.serverAddress.length() > 0;
    }

    static boolean isReady() {
        String reply = NetBalance.balance();
        // Any reply, even an error, records the check time; only a reply starting with "OK" counts
        // as ready, and running is cleared either way.
        if (reply != null) {
            AppState.lastServerCheck = System.currentTimeMillis();
        }
        running = false;
        return reply != null && reply.startsWith("OK");
    }

    public static void start(TransferScreen transferScreen) {
        screen = transferScreen;
        new StartupDelayThread(transferScreen).start();
    }
}
