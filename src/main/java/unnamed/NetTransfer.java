package unnamed;

final class NetTransfer {

    static void send(int number, int credit) {
    }
}
