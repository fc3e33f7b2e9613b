/*
 * Drives the transfer screen as a user would, by typing into fields, clicking buttons, choosing
 * list entries and reading the resulting alerts, then checks both the screen and the static app
 * state behind it. That state lives in static fields of AppState, Distributors, Clients and
 * History, so it carries over from one test to the next. For that reason the tests run in name
 * order, and several of them put back what they changed before they finish. setUp takes the
 * current screen afresh and gives the current distributor a valid number.
 */
package unnamed;

import static javax.microedition.lcdui.User.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.TextField;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * NAME_ASCENDING runs the tests sorted by method name, so aFirst... runs before the others and
 * sees the app before they change its shared static state.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TransferScreenTest {

    /**
     * Static and reassigned in setUp; the lock test reassigns it again after a restart, because
     * the screen held before the restart is no longer the one shown.
     */
    static TransferScreen screen;

    @Before
    public void setUp() {
        screen = screen();
        // Reset before every test because badTransfers empties this number to provoke the
        // distributor alert.
        Distributors.getCurrent().number = "0550000000";
    }

    static void transfer(String number, String credit) {
        type(screen, "Numéro de Client", number);
        type(screen, "Crédit à Transferer", credit);
        click(screen, " Transférer", 0);
    }

    @Test
    public void aFirstStartShowsTheTransferScreen() {
        assertEquals("TransNET Distrib 1", screen.getTitle());
        assertEquals("", text(screen, "Numéro de Client"));
        assertNotNull(item(screen, "50", -1));
        assertTrue(hasCommand(screen, "Distributeurs") && !hasCommand(screen, "Aide"));
    }

    @Test
    public void smsTransferAsksTheHostToSend() {
        transfer("0661234567", "500");
        // The body carries the client number, the credit and a trailing 1, with each space encoded
        // as %20.
        await(() -> requests.contains("sms:0550000000?body=0661234567%20500%201"));
        assertTrue(History.getEntries()[0].endsWith(" SMS 0661234567 500"));
    }

    @Test
    public void badTransfersAlertAndSendNothing() {
        transfer("1661234567", "500");
        assertEquals("Transfert: Numéro de client invalide !", alert());
        transfer("0661234567", "0");
        assertEquals("Transfert: Le crédit doit être entre 1 et 5000 !", alert());
        // This is not restored here; setUp sets the number again before the next test.
        Distributors.getCurrent().number = "";
        transfer("0661234567", "500");
        assertEquals("Transfert: Le numéro du distributeur est invalide !", alert());
        // None of the three rejected transfers may reach the request log.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void amountButtonsSetAndStepTheCredit() {
        click(screen, "500", 0);
        click(screen, "+", 0);
        // Clicking 500 sets the credit, and + then steps it from 500 to 510.
        assertEquals("510", text(screen, "Crédit à Transferer"));
        AppState.amountLimit = 10000;
        click(screen, "-", 0);
        // The limit goes back to 5000, the bound quoted in the credit alert, before the assertion
        // runs, so a failing assertion cannot leave the raised limit to later tests.
        AppState.amountLimit = 5000;
        assertEquals("-490", text(screen, "Crédit à Transferer"));
    }

    @Test
    public void modeCodeCyclesTheModesAndIsKept() throws Exception {
        transfer("0", "9999");
        assertEquals("Mode: Le Mode Expert est Activé", alert());
        assertTrue(hasCommand(screen, "Aide"));
        transfer("0", "9999");
        assertEquals("Mode: Le Mode Simple est Activé", alert());
        // The mode is set across a restart, and the restarted screen must lack the Distributeurs
        // command that the first test found in the default mode.
        restart(() -> AppState.userMode = 1);
        assertFalse(hasCommand(current(), "Distributeurs"));
    }

    @Test
    public void lockCodeLocksAndUnlocks() throws Exception {
        AppState.autoLock = true;
        restart(() -> {});
        screen = screen();
        transfer("0661234567", "500");
        assertEquals("Verrouillage :: Transfert désactivé !", alert());
        // A refused transfer while locked also resets both fields to 0.
        assertEquals("0", text(screen, "Numéro de Client"));
        assertEquals("0", text(screen, "Crédit à Transferer"));
        transfer("0", "0000");
        assertEquals("Verrouillage :: Transfert Activé", alert());
        // This pushes the last activity time back past the lock delay, so the next screen() call
        // locks transfers again.
        AppState.lastActivityTime -= 1800001;
        screen();
        assertTrue(AppState.transferLocked);
        // Both flags are cleared because later tests, in name order, transfer without a lock.
        AppState.transferLocked = AppState.autoLock = false;
    }

    @Test
    public void tenDigitNumberSelectsDistributorAndClient() {
        Distributors.add().number = "0770000000";
        Clients.get(3).setNumber("0661234567");
        Clients.get(3).setName("Ali");
        screen.reloadDistributors();
        type(screen, "Numéro de Client", "0770000000");
        assertEquals("TransNET Distrib 2", screen.getTitle());
        // Typing a distributor's number switches to that distributor and points the client
        // selection at a free slot.
        assertEquals(Clients.findFreeIndex(), AppState.selectedClientIndex);
        type(screen, "Numéro de Client", "0661234567");
        assertEquals("Ali", text(screen, "Nom"));
        type(screen, "Nom", "Karim");
        // new String gives an equal but distinct object, so the kept name Karim shows that
        // retyping the same number does not reload the stored name, even when the text is a
        // different instance.
        type(screen, "Numéro de Client", new String("0661234567"));
        assertEquals("Karim", text(screen, "Nom"));
    }

    @Test
    public void listChoicesApplyTheirRecord() {
        Distributor added = Distributors.add();
        added.commissionLabels = new String[] {"5%", "10%"};
        added.commissionPrices = new int[] {100, 1200};
        screen.reloadDistributors();
        choose(screen, "Distrib. N° : ", 1);
        assertEquals("TransNET Distrib 2", screen.getTitle());
        choose(screen, "Comm. Tran : ", 1);
        // The chosen commission price of 1200 is shown as 1 200 DA.
        assertNotNull(item(screen, "1 200 DA", -1));
        Clients.get(2).setNumber("0661111111");
        choose(screen, "Client Name : ", 2);
        assertEquals("0661111111", text(screen, "Numéro de Client"));
        // Selecting the first distributor again before removing the added one keeps the selection
        // off a removed entry and leaves one distributor for the later tests.
        choose(screen, "Distrib. N° : ", 0);
        Distributors.remove(1);
    }

    @Test
    public void saveClientStoresANewNumberOnly() throws Exception {
        type(screen, "Numéro de Client", "0662222222");
        type(screen, "Nom", "Karim");
        int slot = AppState.selectedClientIndex;
        // The save button is found by its empty label.
        click(screen, "", 0);
        assertTrue(alert().startsWith("Save client: Vous voulez enregistrer ? Nom : Karim"));
        press(current(), "Oui");
        choose(screen, "Client Name : ", slot + 1);
        ((TextField) item(screen, "Numéro de Client", -1)).setString("0662222222");
        // setString changes the field without notifying the item state listener, so saving now
        // reports the number as already stored at the slot chosen above.
        click(screen, "", 0);
        assertTrue(alert().endsWith("Index : " + (slot + 1)));
        type(screen, "Numéro de Client", "123");
        click(screen, "", 0);
        assertEquals("Save client: Le Numéro : 123, Est invalide !", alert());
        // The number cleared in the restart callback is expected back after the restart, so the
        // saved record must outlive that in-memory change.
        restart(() -> Clients.get(slot).setNumber(""));
        assertEquals("0662222222", Clients.get(slot).getNumber());
    }
}
