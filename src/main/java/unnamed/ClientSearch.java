package unnamed;

import java.util.Vector;

public final class ClientSearch extends BaseScreen {

    public ClientSearch(abbn.j2me.trsms.TransferMidlet app) {
        super("Recherche");
    }

    static void load() {
    }

    static Vector find(String text) {
        return new Vector();
    }

    void setFilter(String filter) {
    }
}
