/*
 * Runs the application's lifecycle and moves between its screens. The first startApp sets up the
 * display, loads settings, distributors, clients and history, and builds the single transfer
 * screen; later calls only refresh its client info. pauseApp and destroyApp store the screen's
 * state and save the settings. Each show method hands a screen to the display manager: the
 * transfer screen lasts for the whole run, the client search is cached until it is shown, and
 * every other screen is built anew on each call.
 */
package abbn.j2me.trsms;

import javax.microedition.midlet.MIDlet;
import unnamed.*;

public final class TransferMidlet extends MIDlet {

    private TransferScreen transferScreen;
    private ClientSearch clientSearch;

    protected void startApp() {
        if (this.transferScreen == null) {
            DisplayManager.init(this);
            // Settings load first because Distributors.getCurrent and Clients.getCurrent pick
            // their entry by the selected indices that AppState holds.
            AppState.load();
            Distributors.load();
            Clients.load();
            History.load();
            this.transferScreen = new TransferScreen(this);
            this.transferScreen.applyDistributor(Distributors.getCurrent());
            this.transferScreen.reloadClient();
            this.transferScreen.refreshFields();
        } else {
            // Resuming keeps the screen already built and only refreshes the client information
            // shown on it.
            this.transferScreen.refreshClientInfo();
        }
        this.showTransfer();
        // Reached on the first start and on every resume alike.
        ServerCheck.start(this.transferScreen);
    }

    protected void pauseApp() {
        this.transferScreen.storeState();
        AppState.save();
    }

    protected void destroyApp(boolean unconditional) {
        // Ends the same way a pause does, so state is saved whether or not the end is
        // unconditional.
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

    public void showClientSearch() {
        this.show(this.getClientSearch());
        // The next search starts anew, unfiltered.
        this.clientSearch = null;
    }

    public void showClients() {
        this.show(new ClientsScreen(this));
    }

    public void showDistributors() {
        this.show(new DistributorsScreen(this));
    }

    public void showSettings() {
        this.show(new SettingsScreen(this, false));
    }

    public void showPricing() {
        this.show(new PricingScreen(this));
    }

    public void showDisplaySettings() {
        this.show(new SettingsScreen(this, true));
    }

    public void showHistory() {
        this.show(new InfoScreen(this, false));
    }

    public void showHelp() {
        this.show(new InfoScreen(this, true));
    }

    public void showCommandActivation() {
        // The number picks one of three SendScreen variants: 0 here, 1 for SMS activation and 2
        // for cards.
        this.show(new SendScreen(this, 0));
    }

    public void showSmsActivation() {
        this.show(new SendScreen(this, 1));
    }

    public void showCards() {
        this.show(new SendScreen(this, 2));
    }

    private void show(BaseScreen screen) {
        DisplayManager.getInstance().show(screen);
    }
}
