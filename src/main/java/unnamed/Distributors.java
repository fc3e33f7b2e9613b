/*
 * Keeps the ordered list of distributors in memory and in the record named distributors, with the
 * current one chosen by AppState.selectedDistributorIndex. store writes or reads a count followed
 * by each distributor's fields in a fixed order; when reading, it creates each entry through add
 * and then overwrites it. load leaves at least one entry and remove never takes the last one, so
 * getCurrent has an entry to return while the selected index is in range.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public final class Distributors {

    private static final Vector list = new Vector();

    public static void load() {
        list.removeAllElements();
        store(Utils.readRecord("distributors"), null);
        // An empty list, whatever the record held, gets one default distributor named "Distrib 1".
        if (list.isEmpty()) {
            add();
        }
    }

    public static void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        store(null, new DataOutputStream(bytes));
        Utils.writeRecord("distributors", bytes);
    }

    private static void store(DataInputStream in, DataOutputStream out) {
        int count = Utils.value(in, out, list.size());
        for (int index = 0; index < count; index++) {
            Distributor distributor = in == null ? get(index) : add();
            distributor.name = Utils.text(in, out, distributor.name);
            distributor.number = Utils.text(in, out, distributor.number);
            distributor.priceLevel = Utils.value(in, out, distributor.priceLevel);
            // The label count also sizes the prices: when reading, both arrays are reallocated to
            // it; when writing, the prices array must be at least as long as the labels.
            int commissions = Utils.value(in, out, distributor.commissionLabels.length);
            if (in != null) {
                distributor.commissionLabels = new String[commissions];
                distributor.commissionPrices = new int[commissions];
            }
            for (int commission = 0; commission < commissions; commission++) {
                distributor.commissionLabels[commission] = Utils.text(in, out, distributor.commissionLabels[commission]);
                distributor.commissionPrices[commission] = Utils.value(in, out, distributor.commissionPrices[commission]);
            }
            distributor.commissionIndex = Utils.value(in, out, distributor.commissionIndex);
            distributor.cardCommand = Utils.text(in, out, distributor.cardCommand);
            distributor.smsActivation = Utils.text(in, out, distributor.smsActivation);
            distributor.hasCards = Utils.flag(in, out, distributor.hasCards);
        }
    }

    public static Distributor getCurrent() {
        return (Distributor) list.elementAt(AppState.selectedDistributorIndex);
    }

    public static String[] getNames() {
        String[] names = new String[list.size()];
        for (int index = 0; index < names.length; index++) {
            names[index] = ((Distributor) list.elementAt(index)).name;
        }
        return names;
    }

    public static int find(String number) {
        for (int index = 0; index < list.size(); index++) {
            if (((Distributor) list.elementAt(index)).number.equals(number)) {
                return index;
            }
        }
        return -1;
    }

    public static void select(int index) {
        AppState.selectedDistributorIndex = index;
    }

    public static int getBalance() {
        return getCurrent().balance;
    }

    static Distributor get(int index) {
        return (Distributor) list.elementAt(index);
    }

    /**
     * The new entry takes the next index and a name from the list size, so with two entries it
     * gets index 2 and "Distrib 3".
     */
    static Distributor add() {
        Distributor distributor = new Distributor();
        distributor.index = list.size();
        distributor.name = "Distrib " + (list.size() + 1);
        list.addElement(distributor);
        return distributor;
    }

    static void remove(int index) {
        // Removing renumbers every remaining index and pulls the selection back into range: with
        // three entries and selection 2, removing entry 2 selects 1.
        if (list.size() > 1) {
            list.removeElementAt(index);
            for (int place = 0; place < list.size(); place++) {
                get(place).index = place;
            }
            if (AppState.selectedDistributorIndex >= list.size()) {
                select(list.size() - 1);
            }
        }
    }
}
