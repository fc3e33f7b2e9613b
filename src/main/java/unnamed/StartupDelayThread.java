/*
 * Runs on its own thread: it waits about 2.5 seconds as five 500 ms sleeps, then passes its screen
 * to TransferScreen.checkServer, so the first server query starts after that delay.
 */
package unnamed;

final class StartupDelayThread extends Thread {

    private final TransferScreen screen;

    StartupDelayThread(TransferScreen _this) {
        this.screen = _this;
    }

    public final void run() {
        for(int index = 0; index < 5; index++) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }
        }
        TransferScreen.checkServer(this.screen);
    }
}
