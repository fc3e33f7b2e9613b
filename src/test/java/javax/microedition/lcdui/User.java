package javax.microedition.lcdui;

import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the MIDlet in MicroEmulator's headless host and acts on its screens as a user would,
 * through the LCDUI listeners they registered.
 */
public final class User {

    /** URLs the MIDlet asked the host to handle. */
    public static final Vector<String> requests = new Vector<>();
    private static Alert seenAlert;

    public static void start() {
        Message.addListener((level, title, text, error) -> requests.add(text.substring(text.indexOf("URL: ") + 5)));
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "abbn.j2me.trsms.TransferMidlet"});
        await(() -> current() instanceof Form);
    }

    /** Ends the MIDlet, runs between, then starts a new one on the same record stores. */
    public static void restart(Runnable between) throws Exception {
        MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).destroyApp(true);
        between.run();
        Object midlet = Class.forName("abbn.j2me.trsms.TransferMidlet").newInstance();
        MIDletBridge.getMIDletAccess((javax.microedition.midlet.MIDlet) midlet).startApp();
        await(() -> current() instanceof Form);
    }

    /** Pauses the MIDlet and starts it again. */
    public static void resume() throws Exception {
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
    }

    public static Displayable current() {
        return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    public static void await(BooleanSupplier condition) {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 500) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app's own threads end or wait in a confirm. */
    public static void settle() {
        await(() -> Thread.getAllStackTraces().entrySet().stream().allMatch(thread -> !thread.getKey().getClass().getName().startsWith("unnamed.")
                || thread.getKey().getState() == Thread.State.TIMED_WAITING && Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getMethodName().equals("confirm"))));
    }

    /** Waits for a new alert and gives "title: text". */
    public static String alert() {
        await(() -> current() instanceof Alert && current() != seenAlert);
        seenAlert = (Alert) current();
        return seenAlert.getTitle() + ": " + seenAlert.getString();
    }

    /** The item with this label or text. */
    public static Item item(Form form, String label) {
        for (int index = 0; index < form.size(); index++) {
            Item item = form.get(index);
            String text = item instanceof StringItem ? ((StringItem) item).getText()
                    : item instanceof ChoiceGroup && ((ChoiceGroup) item).size() > 0 ? ((ChoiceGroup) item).getString(0) : null;
            if (label.equals(item.getLabel()) || label.equals(text)) {
                return item;
            }
        }
        throw new AssertionError("no item " + label);
    }

    public static String text(Form form, String label) {
        return ((TextField) item(form, label)).getString();
    }

    public static void type(Form form, String label, String text) {
        TextField field = (TextField) item(form, label);
        field.setString(text);
        form.fireItemStateListener(field);
        settle();
    }

    /** Chooses an entry of a list, or toggles a tick box. */
    public static void choose(Form form, String label, int index) {
        ChoiceGroup choice = (ChoiceGroup) item(form, label);
        choice.setSelectedIndex(index, !choice.isSelected(index));
        form.fireItemStateListener(choice);
        settle();
    }

    /** Presses the button that gives this command. */
    public static void click(Form form, String command, int occurrence) {
        for (int index = 0; index < form.size(); index++) {
            Item item = form.get(index);
            if (item.defaultCommand != null && item.defaultCommand.getLabel().equals(command) && occurrence-- == 0) {
                item.select();
                settle();
                return;
            }
        }
        throw new AssertionError("no button " + command);
    }

    public static boolean hasCommand(Displayable screen, String label) {
        return screen.getCommands().stream().anyMatch(command -> ((Command) command).getLabel().equals(label));
    }

    /** Presses a menu command of a screen or an alert. */
    public static void press(Displayable screen, String label) {
        for (Object command : screen.getCommands()) {
            if (((Command) command).getLabel().equals(label)) {
                screen.getCommandListener().commandAction((Command) command, screen);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }
}
