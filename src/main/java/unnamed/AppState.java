/*
 * Holds the application's settings and selections as static fields and keeps them in the record
 * named settings. load and save both go through store, which hands each persisted field to the
 * Utils helpers in one fixed sequence, so reading and writing stay aligned. Fields that are not
 * passed to store, such as the lock state, screen size, touch flag, entered number and amount, and
 * the activity and server-check times, start from their defaults on each run.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class AppState {

    public static int userMode = 1;
    public static int amountOption0 = 50, amountOption1 = 100, amountOption2 = 500, amountOption3 = 1000;
    public static int amountLimit = 5000;
    public static String modeCode = "9999", lockCode = "0000";
    public static boolean autoLock, transferLocked, netTransferEnabled;
    public static String serverAddress = "";
    public static boolean showClientBar = true, showAmountBar = true, showDistributor = true, showCommission = true, showNetTransfer = true;
    public static boolean showTransferredCredits = true, showTransferBalance = true, showCashTotal = true, showDebtTotal = true, showOperationCount = true;
    public static int screenSizeMode, inputStyle;
    public static int screenWidth, screenHeight;
    public static boolean touchScreen;
    public static int clientNumber, creditAmount;
    public static int selectedDistributorIndex, selectedClientIndex;
    public static long lastActivityTime;
    static long lastServerCheck;

    public static void load() {
        // Passes only an input, so store reads each field from the record.
        store(Utils.readRecord("settings"), null);
    }

    public static void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        store(null, new DataOutputStream(bytes));
        Utils.writeRecord("settings", bytes);
    }

    /**
     * Writes the whole settings record, not only the mode fields; saveLock does the same.
     */
    public static void saveMode() {
        save();
    }

    public static void saveLock() {
        save();
    }

    public static long getLastServerCheck() {
        return lastServerCheck;
    }

    // Reads every setting from in, or writes it to out, in one order.
    private static void store(DataInputStream in, DataOutputStream out) {
        // This sequence is the record layout: inserting, removing or reordering a line makes
        // records saved earlier read into the wrong fields.
        userMode = Utils.value(in, out, userMode);
        amountOption0 = Utils.value(in, out, amountOption0);
        amountOption1 = Utils.value(in, out, amountOption1);
        amountOption2 = Utils.value(in, out, amountOption2);
        amountOption3 = Utils.value(in, out, amountOption3);
        amountLimit = Utils.value(in, out, amountLimit);
        modeCode = Utils.text(in, out, modeCode);
        lockCode = Utils.text(in, out, lockCode);
        autoLock = Utils.flag(in, out, autoLock);
        netTransferEnabled = Utils.flag(in, out, netTransferEnabled);
        serverAddress = Utils.text(in, out, serverAddress);
        showClientBar = Utils.flag(in, out, showClientBar);
        showAmountBar = Utils.flag(in, out, showAmountBar);
        showDistributor = Utils.flag(in, out, showDistributor);
        showCommission = Utils.flag(in, out, showCommission);
        showNetTransfer = Utils.flag(in, out, showNetTransfer);
        showTransferredCredits = Utils.flag(in, out, showTransferredCredits);
        showTransferBalance = Utils.flag(in, out, showTransferBalance);
        showCashTotal = Utils.flag(in, out, showCashTotal);
        showDebtTotal = Utils.flag(in, out, showDebtTotal);
        showOperationCount = Utils.flag(in, out, showOperationCount);
        screenSizeMode = Utils.value(in, out, screenSizeMode);
        inputStyle = Utils.value(in, out, inputStyle);
        selectedDistributorIndex = Utils.value(in, out, selectedDistributorIndex);
        selectedClientIndex = Utils.value(in, out, selectedClientIndex);
    }
}
