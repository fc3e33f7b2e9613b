/*
 * Keeps the 50 client slots in memory and in the record named clients. load creates every slot
 * before reading into it, and save writes the name and number of all 50 slots in slot order. The
 * selected slot lives in AppState.selectedClientIndex.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class Clients {

    private static final Client[] slots = new Client[50];

    public static void load() {
        for (int index = 0; index < slots.length; index++) {
            slots[index] = new Client(index);
        }
        store(Utils.readRecord("clients"), null);
    }

    public static void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        store(null, new DataOutputStream(bytes));
        Utils.writeRecord("clients", bytes);
    }

    private static void store(DataInputStream in, DataOutputStream out) {
        for (int index = 0; index < slots.length; index++) {
            slots[index].setName(Utils.text(in, out, slots[index].getName()));
            slots[index].setNumber(Utils.text(in, out, slots[index].getNumber()));
        }
    }

    public static String[] getNames() {
        String[] names = new String[slots.length];
        for (int index = 0; index < slots.length; index++) {
            names[index] = (index + 1) + ". " + slots[index].getName();
        }
        return names;
    }

    public static Client get(int index) {
        return slots[index];
    }

    public static Client getCurrent() {
        return slots[AppState.selectedClientIndex];
    }

    public static void select(int index) {
        AppState.selectedClientIndex = index;
    }

    /**
     * Returns the first slot whose parsed number equals numberValue, or -1 if there is none; with
     * duplicates the lowest index wins.
     */
    public static int indexOf(int numberValue) {
        for (int index = 0; index < slots.length; index++) {
            if (slots[index].getNumberValue() == numberValue) {
                return index;
            }
        }
        return -1;
    }

    /**
     * A free slot is one whose number value is -1.
     */
    public static int findFreeIndex() {
        return indexOf(-1);
    }
}
