/*
 * Runs on its own thread: when ServerCheck reports ready and the user mode is above 1, it hands
 * its screen to TransferScreen.startServerSync.
 */
package unnamed;

final class ServerCheckThread extends Thread {
	
    private final TransferScreen screen;

    ServerCheckThread(TransferScreen _this) {
            screen = _this;
    }

    public final void run() {
        if (ServerCheck.isReady()) {
            if (AppState.userMode > 1) {
                TransferScreen.startServerSync(this.screen);
            }
        }
    }
}
