/*
 * Reapplies the current distributor to the transfer screen and only then clears
 * ServerCheck.pending, so code waiting on that flag finds the screen already updated.
 */
package unnamed;

final class ServerSyncTask implements Runnable {

    private final TransferScreen screen;

    ServerSyncTask(TransferScreen screen) {
        this.screen = screen;
    }

    public void run() {
        this.screen.applyDistributor(Distributors.getCurrent());
        ServerCheck.pending = false;
    }
}
