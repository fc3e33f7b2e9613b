package unnamed;

import static javax.microedition.lcdui.User.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ClientSearchTest {

    static TransferScreen screen;

    @BeforeClass
    public static void startMidlet() {
        start();
        screen = (TransferScreen) current();
    }

    @Before
    public void saveClients() {
        String[][] clients = {{"Samir", "0661111111"}, {"Samira", "0662222222"}, {"Karim", "0773333333"}};
        for (int index = 0; index < 3; index++) {
            Clients.get(index + 10).setName(clients[index][0]);
            Clients.get(index + 10).setNumber(clients[index][1]);
        }
        DisplayManager.getInstance().show(screen);
    }

    static Form search() {
        click(screen, "", 1);
        await(() -> current() instanceof ClientSearch);
        return (Form) current();
    }

    @Test
    public void searchByName() {
        type(screen, "Nom", "Karim");
        click(screen, "", 1);
        assertEquals("0773333333", text(screen, "Numéro de Client"));
        type(screen, "Nom", "Sami");
        Form search = search();
        assertEquals("Sami", text(search, "Recherche"));
        choose(search, "Clients", 1);
        press(search, "Choisir");
        await(() -> current() == screen);
        assertEquals("0662222222", text(screen, "Numéro de Client"));
        assertEquals("Samira", text(screen, "Nom"));
    }

    @Test
    public void searchByNumberOrUnfiltered() {
        type(screen, "Numéro de Client", "077");
        click(screen, "", 1);
        assertEquals("Karim", text(screen, "Nom"));
        Form search = search();
        assertEquals(3, ((ChoiceGroup) item(search, "Clients")).size());
        type(search, "Recherche", "samir");
        assertEquals(2, ((ChoiceGroup) item(search, "Clients")).size());
    }

    @Test
    public void clientsScreenEditsTheSlots() {
        click(screen, "Clients", 0);
        Form clients = (Form) current();
        choose(clients, "Clients", 11);
        assertEquals("Samira", text(clients, "Nom"));
        type(clients, "Numéro", "123");
        press(clients, "Enregistrer");
        assertEquals("Clients: Numéro invalide !", alert());
        assertEquals("0662222222", Clients.get(11).getNumber());
        type(clients, "Nom", "Ali");
        type(clients, "Numéro", "0551234567");
        press(clients, "Enregistrer");
        assertEquals("12. Ali", ((ChoiceGroup) item(screen, "Client Name : ")).getString(11));
        press(clients, "Supprimer");
        assertEquals(-1, Clients.get(11).getNumberValue());
        press(clients, "Retour");
        await(() -> current() == screen);
    }
}
