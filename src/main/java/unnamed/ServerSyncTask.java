package unnamed;

/**
 * Applies the current distributor, as the server last reported it, to the transfer screen.
 */
final class ServerSyncTask implements Runnable {

    private final TransferScreen screen;

    ServerSyncTask(TransferScreen screen) {
        this.screen = screen;
    }

    public void run() {
        this.screen.applyTransferRecord(Distributors.getCurrent());
        ServerCheck.pending = false;
    }
}
