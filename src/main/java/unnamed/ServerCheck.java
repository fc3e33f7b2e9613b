package unnamed;

public final class ServerCheck {

    static boolean running;
    static boolean pending;

    static boolean isEnabled() {
        return false;
    }

    static boolean isReady() {
        return false;
    }

    public static void start(TransferScreen screen) {
    }
}
