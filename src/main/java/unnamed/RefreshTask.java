/*
 * Redraws whichever screen the display manager holds as current when run.
 */
package unnamed;

final class RefreshTask implements Runnable {

    public void run() {
        DisplayManager.getInstance().getCurrent().refresh();
    }
}
