package unnamed;

final class NetBalance {

    static void request() {
    }
}
