package unnamed;

final class ServerSyncTask implements Runnable {

    ServerSyncTask(TransferScreen screen) {
    }

    public void run() {
    }
}
