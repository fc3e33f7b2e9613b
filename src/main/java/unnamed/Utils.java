/*
 * Helpers shared by the screens: number parsing and formatting, alerts and a blocking
 * confirmation, SMS sending through a platform request, and a separator split. They also cover
 * single-record storage, value helpers that serve both loading and saving, and the checks run
 * before a transfer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;
import javax.microedition.rms.RecordStore;

public final class Utils {

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pads with nine zeros and keeps the last ten characters, so 661234567 becomes "0661234567". A
     * ten-digit number keeps its own first digit: 1661234567 stays "1661234567" and later fails
     * isValidPhone.
     */
    public static String numberToPhone(int number) {
        if (number == 0) {
            return "0";
        }
        String digits = "000000000" + number;
        return digits.substring(digits.length() - 10);
    }

    /**
     * Null, empty or non-numeric text gives 0, so a blank field reads as zero.
     */
    public static int parseNumber(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The text needs ten characters and a leading '0', and parseInt must accept it as
     * non-negative; since a sign may only come first, all ten must be digits. Null text throws
     * inside the try and gives false.
     */
    public static boolean isValidPhone(String text) {
        try {
            return text.length() == 10 && text.charAt(0) == '0' && Integer.parseInt(text) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * -1 marks an invalid phone; a valid one fits in an int because its leading zero keeps it
     * below one billion.
     */
    public static int parsePhone(String text) {
        return isValidPhone(text) ? parseNumber(text) : -1;
    }

    // Thousands split by spaces, then " DA": 12500 gives "12 500 DA".
    public static String formatAmount(int amount) {
        String digits = Integer.toString(amount);
        StringBuffer text = new StringBuffer();
        for (int index = 0; index < digits.length(); index++) {
            // A space goes where a multiple of three characters remains. Checking that the
            // previous character is a digit keeps a minus sign apart, so -100 gives "-100" rather
            // than "- 100".
            if (index > 0 && Character.isDigit(digits.charAt(index - 1)) && (digits.length() - index) % 3 == 0) {
                text.append(' ');
            }
            text.append(digits.charAt(index));
        }
        return text.append(" DA").toString();
    }

    public static void showAlert(String title, String text, int seconds) {
        show(new Alert(title, text, null, AlertType.WARNING), seconds);
    }

    public static void showNotice(String title, String text, int seconds) {
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        try {
            alert.setIndicator(new Gauge(null, false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));
        } catch (IllegalArgumentException e) {
            // MicroEmulator 2.0.4 refuses every indicator; the notice goes without it.
        }
        show(alert, seconds);
    }

    private static void show(Alert alert, int seconds) {
        // Seconds become milliseconds; once the alert ends, the display returns to the screen that
        // was current.
        alert.setTimeout(seconds * 1000);
        display().setCurrent(alert, DisplayManager.getInstance().getCurrent());
    }

    private static Display display() {
        return DisplayManager.getInstance().context.display;
    }

    // Blocks until Oui or Non is chosen; false when the time runs out first.
    public static boolean confirm(String title, String text, int seconds) {
        final Alert alert = new Alert(title, text, null, AlertType.CONFIRMATION);
        final Command yes = new Command("Oui");
        final boolean[] answer = new boolean[1];
        alert.addCommand(yes);
        alert.addCommand(new Command("Non"));
        alert.setCommandListener(new CommandListener() {
            public void commandAction(javax.microedition.lcdui.Command command, Displayable screen) {
                synchronized (alert) {
                    answer[0] = command == yes;
                    alert.notify();
                }
            }
        });
        // The lock is taken before showing, so the listener, which also locks the alert, cannot
        // notify before wait starts and so lose the answer.
        synchronized (alert) {
            show(alert, seconds);
            try {
                // If the wait runs out, answer[0] stays false.
                alert.wait(seconds * 1000L);
            } catch (InterruptedException e) {
            }
        }
        display().setCurrent(DisplayManager.getInstance().getCurrent());
        return answer[0];
    }

    static String now() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. Every part under 10 gets a leading zero,
        // giving day/month/year hours:minutes; 9 hours 5 minutes reads "09:05".
        int[] parts = {calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
        String[] separators = {"/", "/", " ", ":", ""};
        StringBuffer text = new StringBuffer();
        for (int index = 0; index < parts.length; index++) {
            text.append(parts[index] < 10 ? "0" : "").append(parts[index]).append(separators[index]);
        }
        return text.toString();
    }

    public static void updateClock() {
        DisplayManager.getInstance().getCurrent().setTicker(new Ticker(now()));
    }

    static void sendSms(String number, String text) {
        StringBuffer body = new StringBuffer(text);
        // Replaces spaces from the last one backwards, so each replacement never shifts the
        // positions still to do; "ACT 5" becomes "ACT%205".
        for (int index = text.lastIndexOf(' '); index != -1; index = text.lastIndexOf(' ', index - 1)) {
            body.deleteCharAt(index).insert(index, "%20");
        }
        DisplayManager.getInstance().platformRequest("sms:" + number + "?body=" + body);
    }

    static String[] split(String text, char separator) {
        Vector parts = new Vector();
        int start = 0;
        // Every separator closes a part, and the rest after the last one is always added: "a,,b"
        // gives "a", "" and "b", while "" gives one empty part.
        for (int end; (end = text.indexOf(separator, start)) != -1; start = end + 1) {
            parts.addElement(text.substring(start, end));
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    static DataInputStream readRecord(String name) {
        try {
            // Opening without creating makes a store never written yield null, as does any other
            // failure; only record 1 is read.
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return new DataInputStream(new ByteArrayInputStream(data));
        } catch (Exception e) {
            return null;
        }
    }

    static void writeRecord(String name, ByteArrayOutputStream data) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] bytes = data.toByteArray();
            // In a fresh store the first added record is record 1; later writes replace it. Errors
            // are dropped without notice.
            if (store.getNumRecords() == 0) {
                store.addRecord(bytes, 0, bytes.length);
            } else {
                store.setRecord(1, bytes, 0, bytes.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    // Reads a value from in, or writes it to out when in is null; without a record it stays.
    static int value(DataInputStream in, DataOutputStream out, int value) {
        // One call serves both loading and saving, so a load and a save that call these helpers in
        // the same order stay in step field by field. A read past the end of a shorter record
        // throws, is caught, and leaves the value passed in.
        try {
            if (in == null) {
                out.writeInt(value);
            } else {
                value = in.readInt();
            }
        } catch (Exception e) {
        }
        return value;
    }

    static String text(DataInputStream in, DataOutputStream out, String text) {
        try {
            if (in == null) {
                out.writeUTF(text);
            } else {
                text = in.readUTF();
            }
        } catch (Exception e) {
        }
        return text;
    }

    static boolean flag(DataInputStream in, DataOutputStream out, boolean flag) {
        // Stored as the int 1 or 0; any other stored int reads as false.
        return value(in, out, flag ? 1 : 0) == 1;
    }

    static boolean checkTransfer(int number, int credit) {
        // The checks run in order and only the first failure is alerted: client number, then
        // credit, then distributor number. With a limit of 10000, a credit of 10000 passes and
        // 10001 fails. The result is true only when none failed.
        String message = null;
        if (!isValidPhone(numberToPhone(number))) {
            message = "Numéro de client invalide !";
        } else if (credit <= 0 || credit > AppState.amountLimit) {
            message = "Le crédit doit être entre 1 et " + AppState.amountLimit + " !";
        } else if (!isValidPhone(Distributors.getCurrent().getNumber())) {
            message = "Le numéro du distributeur est invalide !";
        }
        if (message != null) {
            showAlert("Transfert", message, 5);
        }
        return message == null;
    }
}
