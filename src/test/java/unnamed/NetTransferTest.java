package unnamed;

import static javax.microedition.lcdui.User.*;
import static org.junit.Assert.*;

import java.util.Collections;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class NetTransferTest {

    static TransferServer server;
    static TransferScreen screen;

    @BeforeClass
    public static void startServerAndMidlet() throws Exception {
        server = new TransferServer(0, 10000);
        start();
        screen = (TransferScreen) current();
    }

    @Before
    public void setUp() {
        Distributors.getCurrent().number = "0550000000";
        AppState.serverAddress = "127.0.0.1:" + server.server.getAddress().getPort();
    }

    @Test
    public void netBoxAddsTheBalanceCommand() {
        choose(screen, "Transfer NET", 0);
        assertTrue(hasCommand(screen, " Solde"));
        screen.refreshFields();
        choose(screen, "Transfer NET", 0);
        assertFalse(hasCommand(screen, " Solde"));
        click(screen, " Solde", 0);
        assertEquals("TransNet: Le Transfert Net n'est pas activé", alert());
    }

    @Test
    public void balanceShowsTheServerAnswer() {
        String[] reply = server.answer("/balance", Collections.singletonMap("from", "0550000000")).split(" ");
        choose(screen, "Transfer NET", 0);
        press(screen, " Solde");
        assertEquals("TransNet: Solde : " + Utils.formatAmount(Integer.parseInt(reply[1])), alert());
        await(() -> text(screen, "Nbr Opérat : ").equals(reply[6]));
        assertEquals(Utils.formatAmount(Integer.parseInt(reply[4])), text(screen, "Tot. Caiss : "));
        AppState.serverAddress = "127.0.0.1:1";
        press(screen, " Solde");
        assertEquals("TransNet: Serveur injoignable", alert());
        choose(screen, "Transfer NET", 0);
    }

    @Test
    public void netTransferGoesToTheServer() {
        choose(screen, "Transfer NET", 0);
        type(screen, "Numéro de Client", "0661234567");
        type(screen, "Crédit à Transferer", "500");
        click(screen, " Transférer", 0);
        assertEquals("TransNet: Transfert effectué", alert());
        await(() -> text(screen, "Crédits Tr : ").equals("500 DA"));
        assertNotNull(item(screen, "9 500 DA"));
        assertTrue(History.getEntries()[0].endsWith(" NET 0661234567 500"));
        type(screen, "Crédit à Transferer", "9501");
        AppState.amountLimit = 10000;
        click(screen, " Transférer", 0);
        assertEquals("TransNet: Solde insuffisant", alert());
        type(screen, "Numéro de Client", "1661234567");
        click(screen, " Transférer", 0);
        assertEquals("Transfert: Numéro de client invalide !", alert());
        AppState.amountLimit = 5000;
        choose(screen, "Transfer NET", 0);
    }

    @Test
    public void serverCheckFollowsTheStart() throws Exception {
        AppState.serverAddress = "";
        resume();
        settle();
        assertEquals(0, AppState.getLastServerCheck());
        setUp();
        AppState.userMode = 2;
        resume();
        assertEquals("MAJ IP: Interrogation du Serveur en cours, Veuillez patienter", alert());
        await(() -> !ServerCheck.pending);
        long checked = AppState.getLastServerCheck();
        assertTrue(checked > 0);
        resume();
        settle();
        assertEquals(checked, AppState.getLastServerCheck());
        AppState.userMode = 1;
    }
}
