package abbn.j2me.trsms;

import javax.microedition.midlet.MIDlet;
import unnamed.AppState;
import unnamed.BaseScreen;
import unnamed.ClientSearch;
import unnamed.ClientsScreen;
import unnamed.Clients;
import unnamed.DisplayManager;
import unnamed.Distributors;
import unnamed.History;
import unnamed.ServerCheck;
import unnamed.TransferScreen;

/**
 * The program's start: it loads the saved data and shows the transfer screen.
 */
public final class TransferMidlet extends MIDlet {

    private TransferScreen transferScreen;
    private ClientSearch clientSearch;

    protected void startApp() {
        if (this.transferScreen == null) {
            DisplayManager.init(this);
            AppState.load();
            Distributors.load();
            Clients.load();
            History.load();
            this.transferScreen = new TransferScreen(this);
            this.transferScreen.applyTransferRecord(Distributors.getCurrent());
            this.transferScreen.reloadClient();
            this.transferScreen.refreshFields();
        } else {
            this.transferScreen.refreshClientInfo();
        }
        this.showTransfer();
        ServerCheck.start(this.transferScreen);
    }

    protected void pauseApp() {
        this.transferScreen.storeState();
        AppState.save();
    }

    protected void destroyApp(boolean unconditional) {
        this.pauseApp();
    }

    public void exit() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }

    public TransferScreen getTransferScreen() {
        return this.transferScreen;
    }

    public void showTransfer() {
        this.show(this.transferScreen);
    }

    public ClientSearch getClientSearch() {
        if (this.clientSearch == null) {
            this.clientSearch = new ClientSearch(this);
        }
        return this.clientSearch;
    }

    /**
     * The next search starts anew, unfiltered.
     */
    public void showClientSearch() {
        this.show(this.getClientSearch());
        this.clientSearch = null;
    }

    public void showClients() {
        this.show(new ClientsScreen(this));
    }

    public void showDistributors() {
    }

    public void showSettings() {
    }

    public void showPricing() {
    }

    public void showDisplaySettings() {
    }

    public void showHistory() {
    }

    public void showHelp() {
    }

    public void showCommandActivation() {
    }

    public void showSmsActivation() {
    }

    public void showCards() {
    }

    private void show(BaseScreen screen) {
        DisplayManager.getInstance().show(screen);
    }
}
