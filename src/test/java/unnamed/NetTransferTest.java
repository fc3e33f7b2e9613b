/*
 * Exercises the server-backed transfer against a local TransferServer. The cases run in name order
 * because they share one MIDlet and one server. The transfer case expects 9 500 DA left after
 * sending 500, so the balance case must run first to see 10 000 DA.
 */
package unnamed;

import static javax.microedition.lcdui.User.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetTransferTest {

    static TransferServer server;
    static TransferScreen screen;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, which setUp reads back.
        server = new TransferServer(0, 10000);
    }

    @Before
    public void setUp() {
        // Restores the distributor number, the server address and the limit before each case,
        // since cases change them.
        screen = screen();
        Distributors.getCurrent().number = "0550000000";
        AppState.serverAddress = "127.0.0.1:" + server.server.getAddress().getPort();
        AppState.amountLimit = 10000;
    }

    @Test
    public void balanceShowsTheServerAnswer() {
        choose(screen, "Transfer NET", 0);
        press(screen, " Solde");
        assertEquals("TransNet: Solde : 10 000 DA", alert());
        // Nothing answers there, so the reply is the unreachable message.
        AppState.serverAddress = "127.0.0.1:1";
        press(screen, " Solde");
        assertEquals("TransNet: Serveur injoignable", alert());
        screen.refreshFields();
        // The second choose flips the tick off again, so the request is refused and the Solde
        // command disappears.
        choose(screen, "Transfer NET", 0);
        click(screen, " Solde", 0);
        assertEquals("TransNet: Le Transfert Net n'est pas activé", alert());
        assertFalse(hasCommand(screen, " Solde"));
    }

    @Test
    public void netTransferGoesToTheServer() {
        choose(screen, "Transfer NET", 0);
        type(screen, "Numéro de Client", "0661234567");
        type(screen, "Crédit à Transferer", "500");
        click(screen, " Transférer", 0);
        assertEquals("TransNet: Transfert effectué", alert());
        await(() -> text(screen, "Nbr Opérat : ").equals("1"));
        assertNotNull(item(screen, "9 500 DA", -1));
        assertTrue(History.getEntries()[0].endsWith(" NET 0661234567 500"));
        type(screen, "Crédit à Transferer", "9501");
        click(screen, " Transférer", 0);
        // 9501 passes the local limit of 10000, so the refusal comes from the server with 9 500
        // left.
        assertEquals("TransNet: Solde insuffisant", alert());
        type(screen, "Numéro de Client", "1661234567");
        // The leading 1 fails the local check, so the alert is titled Transfert and nothing
        // reaches the server.
        click(screen, " Transférer", 0);
        assertEquals("Transfert: Numéro de client invalide !", alert());
    }

    @Test
    public void serverCheckFollowsTheStart() throws Exception {
        // With no address no check runs and the stored time stays 0. With an address and userMode
        // 2, a resume shows the notice and records a time. A further resume leaves that time
        // unchanged.
        AppState.serverAddress = "";
        AppState.lastServerCheck = 0;
        resume();
        settle();
        assertEquals(0, AppState.getLastServerCheck());
        setUp();
        AppState.userMode = 2;
        resume();
        assertEquals("MAJ IP: Interrogation du Serveur en cours, Veuillez patienter", alert());
        await(() -> !ServerCheck.pending);
        long checked = AppState.getLastServerCheck();
        resume();
        settle();
        assertTrue(checked > 0 && checked == AppState.getLastServerCheck());
    }
}
