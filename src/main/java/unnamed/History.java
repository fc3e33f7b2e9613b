/*
 * Keeps the latest orders, newest first, in memory and in the record named history, saving the
 * whole list after each addition.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public final class History {

    private static final Vector entries = new Vector();

    public static void load() {
        // Cleared before reading, so a second load does not duplicate entries.
        entries.removeAllElements();
        store(Utils.readRecord("history"), null);
    }

    // Adds "dd/mm hh:mm ORDER" and stores the list.
    static void add(String order) {
        String now = Utils.now();
        entries.insertElementAt(now.substring(0, 5) + now.substring(10) + " " + order, 0);
        // Inserting at the front and dropping index 30 keeps at most 30 entries, losing the
        // oldest.
        if (entries.size() > 30) {
            entries.removeElementAt(30);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        store(null, new DataOutputStream(bytes));
        Utils.writeRecord("history", bytes);
    }

    private static void store(DataInputStream in, DataOutputStream out) {
        int count = Utils.value(in, out, entries.size());
        for (int index = 0; index < count; index++) {
            // Writing takes the stored line; reading passes an empty placeholder and appends what
            // it reads.
            String entry = Utils.text(in, out, in == null ? (String) entries.elementAt(index) : "");
            if (in != null) {
                entries.addElement(entry);
            }
        }
    }

    static String[] getEntries() {
        String[] lines = new String[entries.size()];
        entries.copyInto(lines);
        return lines;
    }
}
