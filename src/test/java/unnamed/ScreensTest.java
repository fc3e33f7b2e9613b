/*
 * Drives each secondary screen from the transfer screen through User, in whatever order JUnit
 * picks, so cases undo shared state such as the lock flags. Before each case, client slots 10 to
 * 12 are filled with two names beginning "Sami" and one number beginning 077, which the search
 * cases rely on.
 */
package unnamed;

import static javax.microedition.lcdui.User.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ScreensTest {

    static TransferScreen screen;

    @Before
    public void setUp() {
        screen = screen();
        String[] clients = {"Samir", "0661111111", "Samira", "0662222222", "Karim", "0773333333"};
        // Steps by two over name and number pairs, so index / 2 maps them onto slots 10, 11 and
        // 12.
        for (int index = 0; index < 6; index += 2) {
            Clients.get(10 + index / 2).setName(clients[index]);
            Clients.get(10 + index / 2).setNumber(clients[index + 1]);
        }
        AppState.userMode = 2;
        screen.refreshFields();
    }

    static Form open(String command) {
        // Presses a command on the transfer screen and returns the form it opens.
        press(screen, command);
        return (Form) current();
    }

    @Test
    public void distributorsAreAddedAndEdited() {
        Form form = open("Distributeurs");
        press(form, "Nouveau");
        // An empty name or number is refused. The filled distributor then becomes entry 1 of the
        // list, and its card command adds Act. CMD; after two deletions one distributor remains.
        press(form, "Enregistrer");
        assertEquals("Distributeurs: Nom ou numéro invalide !", alert());
        type(form, "Nom", "Mobilis");
        type(form, "Numéro", "0550000000");
        type(form, "Commande cartes", "ACT");
        press(form, "Enregistrer");
        choose(screen, "Distrib. N° : ", 1);
        assertEquals("TransNET Mobilis", screen.getTitle());
        assertTrue(hasCommand(screen, "Act. CMD"));
        press(form, "Supprimer");
        press(form, "Supprimer");
        assertEquals(1, Distributors.getNames().length);
    }

    @Test
    public void pricingSetsTheCommissions() {
        Form form = open("Tarification");
        type(form, "Niveau", "2");
        type(form, "Commissions", "5%,10%");
        press(form, "Enregistrer");
        // The two labels do not match the prices already in the field, so the save is refused.
        // With "100,200", the level shows as a title suffix and entry 1 shows its price as "200
        // DA".
        assertEquals("Tarification: Autant de commissions que de prix !", alert());
        type(form, "Prix", "100,200");
        press(form, "Enregistrer");
        assertTrue(screen.getTitle().endsWith(" F3"));
        choose(screen, "Comm. Tran : ", 1);
        assertNotNull(item(screen, "200 DA", -1));
        type(form, "Niveau", "99");
        press(form, "Enregistrer");
        assertTrue(screen.getTitle().endsWith(" Gro"));
    }

    @Test
    public void settingsTakeEffect() {
        Form form = open("Paramètres");
        type(form, "Montant 2", "30");
        type(form, "Code verrouillage", "1234");
        choose(form, "Verrouillage auto", 0);
        press(form, "Enregistrer");
        // The new "Montant 2" of 30 appears as a button that fills the credit field.
        click(screen, "30", 0);
        assertEquals("30", text(screen, "Crédit à Transferer"));
        type(screen, "Numéro de Client", "0");
        type(screen, "Crédit à Transferer", "1234");
        click(screen, " Transférer", 0);
        // With auto-lock on and code 1234, typing 1234 as credit ends in the lock alert; both
        // flags are reset afterwards so later cases can transfer.
        assertEquals("Verrouillage :: Transfert désactivé", alert());
        AppState.autoLock = AppState.transferLocked = false;
    }

    @Test
    public void displayHidesAndShowsFields() {
        Form form = open("Affichage");
        // Each choose flips the tick, so the first save hides the commission field and the second
        // shows it again.
        choose(form, "Commission", 0);
        press(form, "Enregistrer");
        assertNull(item(screen, "Comm. Tran : ", -1));
        choose(form, "Commission", 0);
        press(form, "Enregistrer");
        assertNotNull(item(screen, "Comm. Tran : ", -1));
    }

    @Test
    public void historyAndHelpAreListed() {
        History.add("SMS 100");
        History.add("SMS 200");
        // The later entry, SMS 200, is expected as item 1 of the history form.
        assertTrue(((StringItem) open("Historique").get(1)).getText().endsWith("200"));
        screen();
        assertNotNull(item(open("Aide"), "Commandes", -1));
    }

    @Test
    public void activationsAndCardsAreSentBySms() {
        Distributor distributor = Distributors.getCurrent();
        distributor.number = "0550000000";
        distributor.cardCommand = "ACT";
        distributor.smsActivation = "SMS";
        distributor.hasCards = true;
        screen.applyDistributor(distributor);
        // Triples of screen title, field label and order prefix; each screen is tried empty first,
        // then with 5, and the captured SMS URLs show each space sent as %20.
        String[] screens = {"Act. CMD", "Code", "ACT", "Act. SMS", "Numéro", "SMS", "Cartes", "Montant", "CARTE"};
        for (int index = 0; index < 9; index += 3) {
            Form form = open(screens[index]);
            press(form, "Envoyer");
            assertEquals(screens[index] + ": Champ vide !", alert());
            type(form, screens[index + 1], "5");
            press(form, "Envoyer");
            assertTrue(History.getEntries()[0].endsWith("SMS " + screens[index + 2] + " 5"));
            screen();
        }
        await(() -> requests.contains("sms:0550000000?body=ACT%205") && requests.contains("sms:0550000000?body=CARTE%205"));
    }

    @Test
    public void quitSavesAndEnds() throws Exception {
        AppState.amountLimit = 7000;
        Object app = MIDletBridge.getCurrentMIDlet();
        press(screen, "Quiter");
        assertNull(MIDletBridge.getMIDletContext((javax.microedition.midlet.MIDlet) app));
        // between sets 5000 only in memory; reading 7000 after the restart shows that quitting
        // stored the earlier value.
        restart(() -> AppState.amountLimit = 5000);
        assertEquals(7000, AppState.amountLimit);
    }

    static Form search() {
        // The search button is the second button with an empty label.
        click(screen, "", 1);
        return (Form) current();
    }

    @Test
    public void searchByName() {
        type(screen, "Nom", "Karim");
        // A single match fills the transfer screen directly; "Sami" matches two clients and opens
        // the list, where entry 1 is Samira.
        search();
        assertEquals("0773333333", text(screen, "Numéro de Client"));
        type(screen, "Nom", "Sami");
        Form search = search();
        assertEquals("Sami", text(search, "Recherche"));
        choose(search, "Clients", 1);
        press(search, "Choisir");
        assertEquals("0662222222", text(screen, "Numéro de Client"));
        assertEquals("Samira", text(screen, "Nom"));
    }

    @Test
    public void searchByNumberOrUnfiltered() {
        type(screen, "Numéro de Client", "077");
        search();
        // After the unique 077 match, the search form lists all 3 clients; lowercase "samir" keeps
        // Samir and Samira, so matching ignores case.
        assertEquals("Karim", text(screen, "Nom"));
        Form search = search();
        assertEquals(3, ((ChoiceGroup) item(search, "Clients", -1)).size());
        type(search, "Recherche", "samir");
        assertEquals(2, ((ChoiceGroup) item(search, "Clients", -1)).size());
    }

    @Test
    public void clientsScreenEditsTheSlots() {
        click(screen, "Clients", 0);
        Form clients = (Form) current();
        // Entry 11 is Samira's slot. An invalid number leaves it untouched, a valid save lists it
        // as "12. Ali" counted from 1, and deleting leaves -1 as its number value.
        choose(clients, "Clients", 11);
        type(clients, "Numéro", "123");
        press(clients, "Enregistrer");
        assertEquals("Clients: Numéro invalide !", alert());
        assertEquals("0662222222", Clients.get(11).getNumber());
        type(clients, "Nom", "Ali");
        type(clients, "Numéro", "0551234567");
        press(clients, "Enregistrer");
        assertEquals("12. Ali", ((ChoiceGroup) item(screen, "Client Name : ", -1)).getString(11));
        press(clients, "Supprimer");
        assertEquals(-1, Clients.get(11).getNumberValue());
        press(clients, "Retour");
        assertSame(screen, current());
    }
}
