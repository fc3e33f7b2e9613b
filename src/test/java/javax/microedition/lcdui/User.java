/*
 * Boots the MIDlet and plays a user. Helpers find items by their visible text, change them, fire
 * the listeners themselves, then settle by waiting for the app's threads and the display queue.
 * Platform requests the host reports are collected in requests, and alert returns each newly shown
 * alert as title and text.
 */
package javax.microedition.lcdui;

import abbn.j2me.trsms.TransferMidlet;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import static org.junit.Assert.assertTrue;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import unnamed.TransferScreen;

// Starts the MIDlet in MicroEmulator's headless host and acts on its screens through their LCDUI listeners.
public final class User {

    public static final Vector<String> requests = new Vector<>();
    private static Alert seenAlert;

    private static void start() {
        // Keeps what follows "URL: " in each host message, which is how the sms: requests made by
        // sendSms can be checked.
        Message.addListener((level, title, text, error) -> requests.add(text.substring(text.indexOf("URL: ") + 5)));
        // Record stores live in memory for the whole run, and the system class loader lets the
        // test code read and set the same AppState the MIDlet uses.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", TransferMidlet.class.getName()});
        await(() -> current() instanceof Form);
    }

    // Ends the MIDlet, runs between, then starts a new one on the same record stores.
    public static void restart(Runnable between) throws Exception {
        // The in-memory stores outlive the destroyed MIDlet, so the new one loads what the old one
        // saved, over whatever between changed in memory.
        MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).destroyApp(true);
        between.run();
        MIDletBridge.getMIDletAccess(new TransferMidlet()).startApp();
        MIDletBridge.setThreadMIDletContext(null);
        await(() -> current() instanceof Form);
    }

    public static void resume() throws Exception {
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
    }

    // Goes back to the transfer screen, starting the MIDlet the first time.
    public static TransferScreen screen() {
        if (MIDletBridge.getCurrentMIDlet() == null) {
            start();
        }
        TransferMidlet app = (TransferMidlet) MIDletBridge.getCurrentMIDlet();
        app.showTransfer();
        return app.getTransferScreen();
    }

    public static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    public static void await(BooleanSupplier condition) {
        // Polls every 10 ms and fails after 500 tries, about five seconds.
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            assertTrue("timed out", tries < 500);
            LockSupport.parkNanos(10000000);
        }
    }

    // Waits until the app's own threads end or wait in a confirm, then for the screen they show.
    public static void settle() {
        // Counts only threads whose class is in the unnamed package, such as the anonymous
        // transfer thread; a plain Thread running one of the app's Runnables is not waited for. A
        // thread held in confirm counts as settled so the caller can answer it.
        await(() -> Thread.getAllStackTraces().entrySet().stream().allMatch(thread -> !thread.getKey().getClass().getName().startsWith("unnamed.")
                || thread.getKey().getState() == Thread.State.TIMED_WAITING && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getMethodName().equals("confirm"))));
        boolean[] shown = new boolean[1];
        // The marker runs after events already queued on the display, so the screen changes they
        // make are done once it has run.
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> shown[0] = true);
        await(() -> shown[0]);
    }

    public static String alert() {
        // Waits for an alert other than the last one returned, so two identical alerts in a row
        // are told apart by identity.
        await(() -> current() instanceof Alert && current() != seenAlert);
        seenAlert = (Alert) current();
        return seenAlert.getTitle() + ": " + seenAlert.getString();
    }

    private static boolean shows(Item item, String text) {
        return text.equals(item.getLabel()) || text.equals(item instanceof StringItem ? ((StringItem) item).getText()
                : item instanceof ImageItem ? ((ImageItem) item).getAltText()
                : item instanceof ChoiceGroup && ((ChoiceGroup) item).size() > 0 ? ((ChoiceGroup) item).getString(0) : null);
    }

    // The first item, or with an occurrence the button, that shows the text.
    public static Item item(Form form, String text, int occurrence) {
        for (int index = 0; index < form.size(); index++) {
            Item item = form.get(index);
            // Below zero, any matching item counts. Otherwise only items with a default command,
            // that is buttons, are counted, and occurrence drops only for them, so 1 picks the
            // second matching button.
            if (shows(item, text) && (occurrence < 0 || item.defaultCommand != null && occurrence-- == 0)) {
                return item;
            }
        }
        return null;
    }

    public static String text(Form form, String label) {
        return ((TextField) item(form, label, -1)).getString();
    }

    public static void type(Form form, String label, String text) {
        ((TextField) item(form, label, -1)).setString(text);
        changed(form, label);
    }

    // Chooses an entry of a list, or toggles a tick box.
    public static void choose(Form form, String label, int index) {
        ChoiceGroup choice = (ChoiceGroup) item(form, label, -1);
        // Flips the entry's state: a box is ticked or unticked, and an unselected list entry
        // becomes selected.
        choice.setSelectedIndex(index, !choice.isSelected(index));
        changed(form, label);
    }

    private static void changed(Form form, String label) {
        // LCDUI does not notify listeners of changes made by code, so the change is fired by hand
        // before settling.
        form.fireItemStateListener(item(form, label, -1));
        settle();
    }

    public static void click(Form form, String text, int occurrence) {
        item(form, text, occurrence).select();
        settle();
    }

    static Command command(Displayable screen, String label) {
        return (Command) screen.getCommands().stream().filter(command -> ((Command) command).getLabel().equals(label)).findFirst().orElse(null);
    }

    public static boolean hasCommand(Displayable screen, String label) {
        return command(screen, label) != null;
    }

    public static void press(Displayable screen, String label) {
        // Calls the listener directly; a label with no command passes null.
        screen.getCommandListener().commandAction(command(screen, label), screen);
        settle();
    }
}
