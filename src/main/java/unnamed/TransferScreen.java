/*
 * Builds the main credit-transfer form and keeps its fields in step with the shared static state
 * in AppState, Distributors, Clients and Statistics. storeState copies field values into that
 * state before each command is handled. refreshClientInfo, reloadClient, applyClient and
 * applyDistributor copy the state back into the fields. onItemAction and onTextChanged route a
 * change in the focused field to distributor or client matching, and onCommand handles every menu
 * and bar command by comparing object identity. Three busy flags block re-entry while a handler is
 * still updating fields. checkServer starts background server queries that return through
 * startServerSync, and onShow applies a 30-minute inactivity auto-lock that forces the client
 * number to 0.
 */
package unnamed;

import java.util.Vector;

public final class TransferScreen extends BaseScreen implements CommandHandler, TextChangeListener, ItemActionListener {
    
    /**
     * Owning MIDlet. It opens the other screens (clients, search, settings, history, help and so
     * on) and handles exit.
     */
    private abbn.j2me.trsms.TransferMidlet app;
    
    private ChoiceGroup amountChoiceGroup = null;
    private InputField clientNumberField = null;
    /**
     * Text of clientNumberField at the last full lookupClient run. lookupClient returns early when
     * the text is unchanged, and because this starts empty, an empty field is never looked up.
     */
    private String lastClientNumber = "";
    private InputField creditField = null;
    private ChoiceGroup transferChoiceGroup = null;
    private ChoiceGroup clientChoiceGroup = null;
    private NameField clientNameField = null;
    private LabeledField distributorField = null;
    private LabeledField commissionField = null;
    private BalanceField balanceField = null;
    /**
     * Toggle whose checked state becomes AppState.netTransferEnabled. Its events reach onCommand
     * with a ToggleItem source rather than a command.
     */
    private TransferItem netTransferItem;
    private InputField creditsTransferField = null;
    private InputField transferBalanceField = null;
    private InputField cashTotalField = null;
    private InputField debtTotalField = null;
    private InputField operationCountField = null;

    /**
     * Re-entry guard for onItemAction. It is set for the whole handler and cleared after the try,
     * so a swallowed exception still releases it.
     */
    private boolean busy = false;
    /**
     * Re-entry guard for lookupClient, which can be reached from both onItemAction and
     * onTextChanged.
     */
    private boolean clientLookupBusy = false;
    /**
     * Re-entry guard for onTextChanged.
     */
    private boolean inputBusy = false;

    /**
     * Transfer and balance commands carry icons. The constructor picks the icon size from the
     * screen size.
     */
    private Command transferCommand, balanceCommand;
    /**
     * Preset-amount commands. Their labels are AppState.amountOption1 to amountOption3 as read at
     * construction.
     */
    private Command firstOptionCommand, secondOptionCommand, thirdOptionCommand;
    private Command plusCommand, minusCommand, historyCommand, displayCommand, settingsCommand, pricingCommand, quitCommand, clientsCommand, saveCommand, searchCommand, distributorsCommand, helpCommand, cardActivateCommand, smsActivateCommand, cardsCommand;
    
    public TransferScreen(abbn.j2me.trsms.TransferMidlet app) {
        super("TransNET");
        this.setLayout(new AxisLayout(2));
	this.app = app;
        // Caches the form size in AppState. refreshFields and onSizeChanged update it later, and
        // reloadSettings replaces it with the display size.
        AppState.screenWidth = this.getWidth();
        AppState.screenHeight = this.getHeight();
        // When auto-lock is on, the form starts locked, so the lock code must be entered through
        // the transfer command before the first send.
        AppState.transferLocked = AppState.autoLock;
        AppState.touchScreen = DisplayManager.getInstance().isTouchScreen();
        
        this.clientsCommand = new Command("Clients");
        int height = AppState.screenHeight;
        int width = AppState.screenWidth;
        // A fixed screen size mode overrides the measured size when choosing icon sizes.
        switch(AppState.screenSizeMode) {
            case 1:
                width = 350;
                height = 350;
                break;
            case 2:
                width = 450;
                height = 450;
                break;
            case 3:
                width = 650;
                height = 650;
                break;
            case 4:
                width = 1250;
                height = 1250;
                break;
            case 5:
                width = 2000;
                height = 2000;
                break;
            case 6:
                width = 3000;
                height = 3000;
                break;
            case 7:
                width = 4000;
                height = 4000;
                break;
            case 8:
                width = 5000;
                height = 5000;
                break;
            case 9:
                width = 5000;
                height = 5000;
                break;
            default:
                break;
        }
        // Modes 1 and 2 always choose the small icon set, and modes 3 to 9 always choose the large
        // one. Example: a measured 480x320 in mode 0 stays below 600 on both sides and gets the
        // *9.png icons, while mode 3 forces 650x650 and gets the *15.png icons.
        boolean isLargeScreen = width > 600 || height > 600;
        
        if(isLargeScreen) {
            this.transferCommand = new Command(" Transférer", Utils.loadImage("/res/Trn15.png"));
            this.balanceCommand = new Command(" Solde", Utils.loadImage("/res/sld15.png"));
            this.saveCommand = new Command("", Utils.loadImage("/res/save15.png"));
            this.searchCommand = new Command("", Utils.loadImage("/res/search15.png"));
        } else {
            this.transferCommand = new Command(" Transférer", Utils.loadImage("/res/Trn9.png"));
            this.balanceCommand = new Command(" Solde", Utils.loadImage("/res/sld9.png"));
            this.saveCommand = new Command("", Utils.loadImage("/res/save9.png"));
            this.searchCommand = new Command("", Utils.loadImage("/res/search9.png"));
        }
        
        
        // These labels are fixed when the form is built. refreshFields later relabels the amount
        // bar through setLabels.
        this.firstOptionCommand = new Command(AppState.amountOption1 + "");
        this.secondOptionCommand = new Command(AppState.amountOption2 + "");
        this.thirdOptionCommand = new Command(AppState.amountOption3 + "");
        this.plusCommand = new Command("+");
        this.minusCommand = new Command("-");
        this.historyCommand = new Command("Historique");
        this.quitCommand = new Command("Quiter");
        this.helpCommand = new Command("Aide");
        this.pricingCommand = new Command("Tarification");
        this.displayCommand = new Command("Affichage");
        this.settingsCommand = new Command("Paramètres");
        this.distributorsCommand = new Command("Distributeurs");
        this.cardActivateCommand = new Command("Act. CMD");
        this.smsActivateCommand = new Command("Act. SMS");
        this.cardsCommand = new Command("Cartes");
        // Every menu command is added at first. refreshFields removes the ones the user mode does
        // not allow, and applyDistributor removes the ones the selected distributor does not
        // support.
        this.addCommand(this.historyCommand);
        this.addCommand(this.quitCommand);
        this.addCommand(this.helpCommand);
        this.addCommand(this.pricingCommand);
        this.addCommand(this.displayCommand);
        this.addCommand(this.settingsCommand);
        this.addCommand(this.distributorsCommand);
        
        this.addCommand(this.cardActivateCommand);
        this.addCommand(this.smsActivateCommand);
        this.addCommand(this.cardsCommand);
        
        this.setCommandListener(this);
        // The amount bar's commands arrive in onCommand and fill the credit field through
        // applyAmount.
        this.append(this.amountChoiceGroup = new ChoiceGroup(new Command[] {this.firstOptionCommand, this.secondOptionCommand, this.thirdOptionCommand}, 0));

        // Both input fields are read back as numbers through getNumber, in storeState and in the
        // transfer command.
        this.append(this.clientNumberField = new InputField("", "Numéro de Client", 10, 5, true, 4));
        this.append(this.creditField = new InputField("", "Crédit à Transferer", 10, 0));
        // Only the client number field has a change listener, so typing a number drives
        // lookupClient through onTextChanged.
        this.clientNumberField.setChangeListener(this);
        
        this.append(this.transferChoiceGroup = new ChoiceGroup(new Command[] {this.transferCommand, this.plusCommand, this.minusCommand}, 2));
        this.append(this.balanceField = new BalanceField(this.balanceCommand, "0"));
        
        // Commission choices come from the current distributor. applyDistributor replaces them
        // when another distributor is selected.
        Distributor distributor = Distributors.getCurrent();
        // The distributor field, commission field and client name field are the fields that
        // onItemAction tells apart by checking which one holds focus.
        this.append(this.distributorField = new LabeledField("Distrib. N° : ", Distributors.getNames(), AppState.selectedDistributorIndex, true, this));
        this.append(this.commissionField = new LabeledField("Comm. Tran : ", distributor.getCommissionLabels(), distributor.getCommissionIndex(), true, this));
        this.append(this.clientNameField = new NameField("Client Name : ", Clients.getNames(), AppState.selectedClientIndex, this));
        
        this.append(this.clientChoiceGroup = new ChoiceGroup(new Command[] {this.clientsCommand, this.saveCommand, this.searchCommand}, 2));
        this.append(this.netTransferItem = new TransferItem("Transfer NET", this));
        // Statistic display fields. applyDistributor fills them from Statistics, and refreshFields
        // shows or hides each one.
        this.append(this.creditsTransferField = new InputField("Crédits Tr : ", 8, 0, false, 1));
        this.append(this.transferBalanceField = new InputField("Solde Tran : ", 8, 0, false, 1));
        this.append(this.cashTotalField = new InputField("Tot. Caiss : ", 8, 0, false, 1));
        this.append(this.debtTotalField = new InputField("Tot. Dette : ", 8, 0, false, 1));
        this.append(this.operationCountField = new InputField("Nbr Opérat : ", 8, 0, false, 1));
    }
    
    /**
     * Applies every display preference and the user mode to the form: input style, field
     * visibility, amount labels, lock state and which admin commands are offered. It then calls
     * reloadSettings to refresh. An exception swallowed partway leaves the later steps undone.
     */
    public final void refreshFields() {
        try {
            AppState.screenWidth = this.getWidth();
            AppState.screenHeight = this.getHeight();
            this.clientNumberField.setInputStyle(AppState.inputStyle);
            this.creditField.setInputStyle(AppState.inputStyle);
            this.clientChoiceGroup.setActive(AppState.showClientBar);
            this.clientNameField.setShown(AppState.showClientBar);
            this.amountChoiceGroup.setActive(AppState.showAmountBar);
            String[] labels = {AppState.amountOption0 + "", AppState.amountOption1 + "", AppState.amountOption2 + "", AppState.amountOption3 + ""};
            this.amountChoiceGroup.setLabels(labels);
            this.balanceField.setShown(AppState.netTransferEnabled);
            this.distributorField.setShown(AppState.showDistributor);
            this.creditsTransferField.setShown(AppState.showTransferredCredits);
            this.netTransferItem.setShown(AppState.showNetTransfer);
            this.commissionField.setShown(AppState.showCommission);
            this.transferBalanceField.setShown(AppState.showTransferBalance);
            this.cashTotalField.setShown(AppState.showCashTotal);
            this.debtTotalField.setShown(AppState.showDebtTotal);
            this.operationCountField.setShown(AppState.showOperationCount);
            // While locked, the number cannot be edited and is forced to "0". That matches the
            // number 0 the lock code check in onCommand requires, so the user can still unlock.
            this.clientNumberField.setEditable(!AppState.transferLocked);
            
            if(AppState.transferLocked && !this.clientNumberField.getText().equals("0")) {
                this.clientNumberField.setText("0");
            }
            
            // Mode 0 hides settings, distributors and pricing. Mode 1 offers them. Mode 2 also
            // offers display and help. Example: in mode 1 the settings command is present but help
            // is not.
            if(AppState.userMode > 0) {
                this.addCommand(this.settingsCommand);
                this.addCommand(this.distributorsCommand);
                this.addCommand(this.pricingCommand);
            } else {
                this.removeCommand(this.pricingCommand);
                this.removeCommand(this.distributorsCommand);
                this.removeCommand(this.settingsCommand);
            }
            
            if(AppState.userMode > 1) {
                this.addCommand(this.displayCommand);
                this.addCommand(this.helpCommand);
            } else {
                this.removeCommand(this.helpCommand);
                this.removeCommand(this.displayCommand);
            }
            this.reloadSettings();
            System.gc();
        } catch(Exception e) {
        }
    }
    
    /**
     * Only writes the field. AppState.creditAmount changes at the next storeState, which onCommand
     * runs before each command.
     */
    private void applyAmount(int amount) {
        this.creditField.setText(amount + "");
        System.gc();
    }
    
    /**
     * Reverse of storeState for the client part. The stored number is reformatted with
     * Utils.numberToPhone before it is shown.
     */
    public final void refreshClientInfo() {
        this.clientNumberField.setText(Utils.numberToPhone(AppState.clientNumber));
        this.creditField.setText(AppState.creditAmount + "");
        this.commissionField.setSelectedIndex(Distributors.getCurrent().getCommissionIndex());
    }
    
    /**
     * Resets the form to the current distributor's own number with a zero credit, and parses that
     * number into AppState so state and field agree.
     */
    public final void reloadClient() {
        AppState.clientNumber = Utils.parseNumber(Distributors.getCurrent().getNumber());
        AppState.creditAmount = 0;
        this.clientNumberField.setText(Distributors.getCurrent().getNumber());
        this.creditField.setText(AppState.creditAmount + "");
        this.commissionField.setSelectedIndex(Distributors.getCurrent().getCommissionIndex());
    }
    
    /**
     * onCommand calls this before handling any command, so handlers and the AppState readers they
     * call see the values currently on screen.
     */
    public final void storeState() {
        AppState.clientNumber = this.clientNumberField.getNumber();
        AppState.creditAmount = this.creditField.getNumber();
        Distributors.getCurrent().setCommissionIndex(this.commissionField.getSelectedIndex());
        AppState.netTransferEnabled = this.netTransferItem.isChecked();
        
    }
    
    // Client data.
    public final void applyClient(Client client) {
        AppState.lastActivityTime = System.currentTimeMillis();
        Clients.select(client.index);
        this.clientNameField.setText(client.getName());
        this.clientNameField.setSelectedIndex(client.index);
        AppState.clientNumber = client.getNumberValue();
        this.clientNumberField.setText(client.getNumber());
    }
    
    /**
     * Same as applyClient but leaves the number alone. lookupClient uses it because the number was
     * just typed and must not be overwritten.
     */
    public final void applyClientName(Client client) {
        AppState.lastActivityTime = System.currentTimeMillis();
        Clients.select(client.index);
        this.clientNameField.setText(client.getName());
        this.clientNameField.setSelectedIndex(client.index);
    }
    
    // Distrib data.
    public final void applyDistributor(Distributor distributor) {
        try {
            AppState.lastActivityTime = System.currentTimeMillis();
            // The distributor balance is shown in both the distributor and balance fields.
            int balance = Distributors.getBalance();
            String labelString = Utils.formatAmount(balance);
            this.distributorField.setText(labelString);
            // The index is set before updateTransferTitle, which reads it back from the field and
            // stores it on the current distributor.
            this.commissionField.setSelectedIndex(distributor.getCommissionIndex());
            this.updateTransferTitle();
            try {
                // Has its own try, so a failure replacing the labels does not skip the selection,
                // statistics and command updates that follow.
                this.commissionField.setItems(Distributors.getCurrent().getCommissionLabels());
                System.gc();
            } catch(Exception e) {
            }
            // Keeps the distributor list in step when the change came from lookupClient, search or
            // client selection rather than from this field.
            this.distributorField.setSelectedIndex(distributor.index);
            this.netTransferItem.setChecked(AppState.netTransferEnabled);
            this.balanceField.setText(labelString);
            this.creditsTransferField.setText(Utils.formatAmount(Statistics.getInstance().transferredCredits));
            this.transferBalanceField.setText(Utils.formatAmount(Statistics.getInstance().transferBalance));
            this.cashTotalField.setText(Utils.formatAmount(Statistics.getInstance().cashTotal));
            this.debtTotalField.setText(Utils.formatAmount(Statistics.getInstance().debtTotal));
            this.operationCountField.setText(Statistics.getInstance().operationCount + "");
            // Each optional command is added or removed per distributor, so the menu follows the
            // selected distributor.
            if(distributor.hasCardCommand()) {
                this.addCommand(this.cardActivateCommand);
            } else {
                this.removeCommand(this.cardActivateCommand);
            }
            if(distributor.hasCards) {
                this.addCommand(this.cardsCommand);
            } else {
                this.removeCommand(this.cardsCommand);
            }
            if(distributor.hasSmsActivation()) {
                this.addCommand(this.smsActivateCommand);
            } else {
                this.removeCommand(this.smsActivateCommand);
            }
        } catch(Exception e) {
        }
    }
    
    /**
     * Saves the commission index chosen on screen to the current distributor, titles the screen
     * with the distributor name and price level, and uses the commission price as the credit
     * field's step.
     */
    private void updateTransferTitle() {
        try {
            int commissionSelectedIndex = this.commissionField.getSelectedIndex();
            Distributor distributor = Distributors.getCurrent();
            distributor.setCommissionIndex(commissionSelectedIndex);
            int priceLevel = distributor.priceLevel;
            String name = distributor.name;
            // Example: priceLevel 2 gives "TransNET name F3", 99 gives "TransNET name Gro", and 0
            // or a negative level gives just "TransNET name".
            if(priceLevel > 0 && priceLevel != 99) {
                this.setTitle("TransNET " + name + " F" + (priceLevel + 1));
            } else if(priceLevel == 99) {
                this.setTitle("TransNET " + name + " Gro");
            } else {
                this.setTitle("TransNET " + name);
            }
            // An index outside commissionPrices throws, and the exception is swallowed, leaving
            // the commission text and the increment unchanged.
            int commissionPrice = distributor.commissionPrices[distributor.getCommissionIndex()];
            this.commissionField.setText(Utils.formatAmount(commissionPrice));
            // A price of zero keeps the previous increment instead of setting a zero step.
            if(commissionPrice != 0) {
                this.creditField.setIncrement(commissionPrice);
            }
        } catch(Exception e) {
        }
    }
    
    // Names.
    public final void setClientNames(String[] names) {
        try {
            this.clientNameField.setNames(names);
            System.gc();
        } catch(Exception ex) {
        }
    }

    /**
     * Replaces the distributor choices with Distributors.getNames. Any failure is ignored.
     */
    public final void reloadDistributors() {
        try {
            this.distributorField.setItems(Distributors.getNames());
            System.gc();
        } catch(Exception ex) {
        }
    }

    /**
     * The changed field is found by checking which field contains the focused widget, not from the
     * event arguments. previous and selected are the old and new choice indexes.
     */
    public final void onItemAction(int previous, int selected) {
        try {
            if(this.busy) {
                return;
            }
            this.busy = true;
            AppState.lastActivityTime = System.currentTimeMillis();
            Widget focused = getFocused();
            if(this.distributorField.contains(focused)) {
                // Choosing a distributor selects it. If the typed number has fewer than 6
                // characters, it is replaced with the distributor's number. Example: "" or "0"
                // becomes the distributor's number, while a 10-digit entry stays.
                if(previous != selected) {
                    Distributors.select(selected);
                    applyDistributor(Distributors.getCurrent());
                    if(this.clientNumberField.getText().length() < 6) {
                        this.clientNumberField.setText(Distributors.getCurrent().getNumber());
                    }
                    this.refresh();
                }
            } else if(this.clientNameField.contains(focused)) {
                // Choosing a saved client fills in its number. If that number belongs to a
                // distributor, that distributor becomes current as well.
                if(previous != selected) {
                    Clients.select(selected);
                    Client client = Clients.getCurrent();
                    AppState.lastActivityTime = System.currentTimeMillis();
                    this.clientNameField.setText(client.getName());
                    AppState.clientNumber = client.getNumberValue();
                    this.clientNumberField.setText(client.getNumber());
                    int record = Distributors.find(this.clientNumberField.getText());
                    if(record != -1) {
                        Distributors.select(record);
                        applyDistributor(Distributors.getCurrent());
                        this.refresh();
                    }
                }
            } else if(this.commissionField.contains(focused)) {
                // A commission change only needs the title, price text and increment recomputed.
                this.updateTransferTitle();
            } else if(this.clientNumberField.contains(focused)) {
                this.lookupClient();
            }
        } catch(Exception ignored) {}
        // Reset outside the try, so the guard is released even when a branch throws.
        this.busy = false;
    }
    
    /**
     * start and length are ignored. Any change while the number field has focus runs lookupClient.
     */
    public final void onTextChanged(int start, int length) {
        if(this.inputBusy) {
            return;
        }
        this.inputBusy = true;
        Widget focused = getFocused();
        if(this.clientNumberField.contains(focused)) {
            this.lookupClient();
        }
        this.inputBusy = false;
    }
    
    /**
     * Stores the typed number in AppState and, once exactly 10 characters are present, matches
     * them to a distributor and to a saved client.
     */
    private void lookupClient() {
        if(this.clientLookupBusy) {
            return;
        }
        this.clientLookupBusy = true;
        String numberSnapshot = this.clientNumberField.getText();
        // Unchanged text returns at once, after releasing the guard, so repeated calls for the
        // same text cost nothing.
        if(numberSnapshot.equals(this.lastClientNumber)) {
            this.clientLookupBusy = false;
            return;
        }
        this.lastClientNumber = numberSnapshot;
        AppState.clientNumber = this.clientNumberField.getNumber();
        // Example: "123456789" (9 characters) is only stored in AppState, while "1234567890" is
        // also looked up.
        if(numberSnapshot.length() == 10) {
            int record = Distributors.find(numberSnapshot);
            if(record != -1) {
                Distributors.select(record);
                applyDistributor(Distributors.getCurrent());
                this.refresh();
            }
            
            // A known number shows that client's name. An unknown number selects the slot from
            // Clients.findFreeIndex, so a following save, which writes to Clients.getCurrent,
            // fills that slot.
            int clientIndex = Clients.indexOf(Utils.parseNumber(numberSnapshot));
            if(clientIndex != -1) {
                applyClientName(Clients.get(clientIndex));
            } else {
                clientIndex = Clients.findFreeIndex();
                if(clientIndex != -1) {
                    applyClientName(Clients.get(clientIndex));
                }
            }
        }
        this.clientLookupBusy = false;
    }
    
    public final void onCommand(CommandEvent c) {
        try {
            Command command;
            Object source;
            // Toggle events carry a ToggleItem source. All other events are handled by comparing
            // the command against the fields by identity.
            if((source = c.getSource()) instanceof ToggleItem) {
                if(this.netTransferItem.isSource(source)) {
                    AppState.netTransferEnabled = this.netTransferItem.isChecked();
                    // Removing first and re-adding only when enabled keeps the balance command in
                    // the menu exactly while net transfer is on.
                    try {
                        this.removeCommand(this.balanceCommand);
                    } catch(Exception ex) {
                    }
                    try {
                        if(AppState.netTransferEnabled) {
                            this.addCommand(this.balanceCommand);
                        }
                    } catch(Exception ex) {
                    }
                }
            } else if((command = c.getCommand()) != null) {
                // Runs before any command so the branches below, and the code they call, read the
                // values currently shown.
                this.storeState();
                System.gc();
                
                if(command == this.balanceCommand) {
                    if(AppState.netTransferEnabled) {
                        NetBalance.request();
                    } else {
                        Utils.showAlert("TransNet", "Le Transfert Net n'est pas activé", 5);
                    }
                } else if(command == this.transferCommand) {
                    try {
                        AppState.lastActivityTime = System.currentTimeMillis();
                        Distributors.getCurrent().setCommissionIndex(this.commissionField.getSelectedIndex());
                        int credit = this.creditField.getNumber();
                        int number = this.clientNumberField.getNumber();
                        String creditText = this.creditField.getText();
                        // The credit field also serves as code entry. With client number 0,
                        // AppState.modeCode cycles the user mode and AppState.lockCode toggles the
                        // lock. Case is ignored.
                        boolean specialCredit = creditText.equalsIgnoreCase(AppState.modeCode);
                        boolean specialNumber = number == 0;
                        if(specialCredit & specialNumber) {
                            // Cycles 0 to 1 to 2 and back to 0. Example: from 2 the increment
                            // gives 3, which wraps to 0. The new mode is saved, then refreshFields
                            // updates the commands it allows.
                            if(++AppState.userMode > 2) {
                                AppState.userMode = 0;
                            }
                            String message = "";
                            if(AppState.userMode == 0) {
                                message = "Le Mode Simple est Activé";
                            } else if(AppState.userMode == 1) {
                                message = "Le Mode Normal est Activé";
                            } else if(AppState.userMode == 2) {
                                message = "Le Mode Expert est Activé";
                            }
                            Utils.showAlert("Mode", message, 4);
                            
                            AppState.saveMode();
                            this.refreshFields();
                        } else if(creditText.equalsIgnoreCase(AppState.lockCode) & number == 0 && AppState.autoLock) {
                            AppState.transferLocked = !AppState.transferLocked;
                            String message;
                            if(AppState.transferLocked) {
                                message = "Transfert désactivé";
                            } else {
                                message = "Transfert Activé";
                            }
                            Utils.showAlert("Verrouillage :", message, 4);
                            this.clientNumberField.setEditable(!AppState.transferLocked);
                            this.creditField.setText("0");
                            AppState.saveLock();
                            this.refreshFields();
                        } else if(AppState.transferLocked == false) {
                            if(AppState.netTransferEnabled) {
                                NetTransfer.send(number, credit);
                            } else {
                                CommandEvent.sendTransfer(number, credit);
                            }
                        } else {
                            // A send attempt while locked clears both fields to "0".
                            Utils.showAlert("Verrouillage :", "Transfert désactivé !", 4);
                            this.clientNumberField.setText("0");
                            this.creditField.setText("0");
                        }
                    } catch(Exception ex) {
                    }
                } else if(command == this.saveCommand) {
                    // Writes the shown name and number into the current client slot after checking
                    // the number and asking the user to confirm.
                    AppState.lastActivityTime = System.currentTimeMillis();
                    String name, number;
                    int selectedIndex, foundIndex;
                    number = name = "";
                    // If reading the fields throws, name and number stay empty and selectedIndex
                    // stays -1.
                    selectedIndex = foundIndex = -1;
                    Client currentClient = Clients.getCurrent();
                    String savedNumber = currentClient.getNumber();
                    String savedName = currentClient.getName();
                    try {
                        name = this.clientNameField.getText();
                        number = this.clientNumberField.getText();
                        selectedIndex = this.clientNameField.getSelectedIndex();
                    } catch(Exception ex) {
                    }
                    // foundIndex is the slot already holding this number, or -1 if there is none.
                    foundIndex = Clients.indexOf(Utils.parsePhone(number));
                    if(!Utils.isValidPhone(number)) {
                        Utils.showAlert("Save client", "Le Numéro : " + number + ", Est invalide !", 5);
                    } else if(foundIndex != -1) {
                        Client foundClient = Clients.get(foundIndex);
                        savedNumber = foundClient.getNumber();
                        savedName = foundClient.getName();
                        
                        // A number may live in one slot only. If another slot holds it, the alert
                        // names that slot, shown 1-based, and nothing is saved.
                        if(foundIndex != selectedIndex) {
                            Utils.showAlert("Save client", "Le Numéro : " + number + ", Existe dans votre liste :\nNom : " + savedName + ", Numéro : " + savedNumber + ", Index : " + (foundIndex + 1), 5);
                        } else {
                            // The same name and number in the same slot count as already saved, so
                            // no prompt is shown.
                            if(savedName.equalsIgnoreCase(name) && savedNumber.equalsIgnoreCase(number)) {
                                // Already Saved, Do nothing.
                            } else {
                                boolean doIt = Utils.confirm("Save client", "Vous voulez mettre à jour ? Nom : " + savedName + ", Numéro : " + savedNumber + "\nPar Nom : " + name + ", Numéro : " + number + ", Index : " + (selectedIndex + 1) + " ?", 60);
                                if(doIt) {
                                    currentClient.setName(name);
                                    currentClient.setNumber(number);
                                    Clients.save();
                                }
                            }
                        }
                    } else if(!Utils.isValidPhone(savedNumber)) {
                        boolean doIt = Utils.confirm("Save client", "Vous voulez enregistrer ? Nom : " + name + ", Numéro : " + number + ", Index : " + (selectedIndex + 1) + " ?", 60);
                        if(doIt) {
                            currentClient.setName(name);
                            currentClient.setNumber(number);
                            Clients.save();
                        }
                    } else {
                        // The slot holds a different valid number, so the user confirms replacing
                        // both name and number.
                        boolean doIt = Utils.confirm("Save client", "Vous voulez mettre à jour, Nom : " + savedName + ", Numéro : " + savedNumber + "\nPar Nom : " + name + ", Numéro : " + number + ", Index : " + (selectedIndex + 1) + " ?", 60);
                        if(doIt) {
                            currentClient.setName(name);
                            currentClient.setNumber(number);
                            Clients.save();
                        }
                    }
                } else if(command == this.searchCommand) {
                    // Searches with whichever of name or number differs from the current client.
                    // The name is tried first when it has more than 3 characters, otherwise the
                    // number when it has more than 2.
                    try {
                        AppState.lastActivityTime = System.currentTimeMillis();
                        String name = "";
                        String number = "";
                        String savedName = "";
                        String savedNumber = "";
                        Client currentClient = Clients.getCurrent();
                        try {
                            name = this.clientNameField.getText();
                            AppState.clientNumber = Utils.parseNumber(number = this.clientNumberField.getText());
                            savedNumber = currentClient.getNumber();
                            savedName = currentClient.getName();
                        } catch(Exception ex) {
                        }
                        // The search data is loaded before any find call below.
                        ClientSearch.load();
                        if(!savedName.equalsIgnoreCase(name) || !savedNumber.equalsIgnoreCase(number)) {
                            if(!savedName.equalsIgnoreCase(name) && name.length() > 3) {
                                Vector clients = ClientSearch.find(name);
                                // One hit is applied directly. Zero or several hits open the
                                // search screen with the typed text as its filter. Example: a
                                // typed name "abcd" that differs from the saved name has 4
                                // characters, so a name search runs.
                                if(clients.size() == 1) {
                                    this.applyClient((Client) clients.firstElement());
                                    int record = Distributors.find(number);
                                    if(record != -1) {
                                        Distributors.select(record);
                                        applyDistributor(Distributors.getCurrent());
                                        this.refresh();
                                    }
                                } else {
                                    this.app.getClientSearch().setFilter(name);
                                    this.app.showClientSearch();
                                    System.gc();
                                }
                            } else if(!savedNumber.equalsIgnoreCase(number) && number.length() > 2) {
                                Vector clients = ClientSearch.find(number);
                                if(clients.size() == 1) {
                                    this.applyClient((Client) clients.firstElement());
                                    int record = Distributors.find(number);
                                    if(record != -1) {
                                        Distributors.select(record);
                                        applyDistributor(Distributors.getCurrent());
                                        this.refresh();
                                    }
                                } else {
                                    this.app.getClientSearch().setFilter(number);
                                    this.app.showClientSearch();
                                    System.gc();
                                }
                            } else {
                                this.app.showClientSearch();
                                System.gc();
                            }
                        } else {
                            // When both fields match the current client, the search screen opens
                            // without a new filter.
                            this.app.showClientSearch();
                            System.gc();
                        }
                    } catch(Exception ex) {
                    }
                } else if(command == this.firstOptionCommand) {
                    this.applyAmount(AppState.amountOption1);
                } else if(command == this.secondOptionCommand) {
                    this.applyAmount(AppState.amountOption2);
                } else if(command == this.thirdOptionCommand) {
                    this.applyAmount(AppState.amountOption3);
                } else if(command == this.plusCommand) {
                    // The step is 1000 when AppState.amountLimit exceeds 9000, otherwise 10.
                    // Example: "50" with limit 5000 becomes 60, and with limit 10000 it becomes
                    // 1050.
                    int value = Utils.parseNumber(this.creditField.getText());
                    if(AppState.amountLimit > 9000) {
                        value += 1000;
                    } else {
                        value += 10;
                    }
                    this.applyAmount(value);
                } else if(command == this.minusCommand) {
                    // Same step rule as plus, subtracted. Example: "50" with limit 5000 becomes
                    // 40.
                    int value = Utils.parseNumber(this.creditField.getText());
                    if(AppState.amountLimit > 9000) {
                        value -= 1000;
                    } else {
                        value -= 10;
                    }
                    this.applyAmount(value);
                }
                else if(command == this.clientsCommand) {
                    this.app.showClients();
                }
                else if(command == this.distributorsCommand) {
                    this.app.showDistributors();
                } else if(command == this.settingsCommand) {
                    this.app.showSettings();
                } else if(command == this.pricingCommand) {
                    this.app.showPricing();
                } else if(command == this.displayCommand) {
                    this.app.showDisplaySettings();
                } else if(command == this.historyCommand) {
                    this.app.showHistory();
                } else if(command == this.helpCommand) {
                    this.app.showHelp();
                } else if(command == this.cardActivateCommand) {
                    this.app.showCommandActivation();
                } else if(command == this.smsActivateCommand) {
                    this.app.showSmsActivation();
                } else if(command == this.cardsCommand) {
                    this.app.showCards();
                } else if(command == this.quitCommand) {
                    this.app.exit();
                }
                // Every command counts as activity, which pushes back the auto-lock checked in
                // onShow.
                AppState.lastActivityTime = System.currentTimeMillis();
                System.gc();
            }
        } catch(Exception ignored) {
        }
    }
    
    /**
     * Stores the new size, then relayouts and refreshes the form. reloadSettings then replaces the
     * stored size with the full display size.
     */
    protected final void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        AppState.screenWidth = width;
        AppState.screenHeight = height;
        this.updateLayout();
        this.reloadSettings();
        this.refresh();
        AppState.lastActivityTime = System.currentTimeMillis();
        System.gc();
    }
    
    /**
     * Records the display size rather than the form size, and shows or hides the client and amount
     * bars. The transfer bar is always visible.
     */
    public final void reloadSettings() {
        AppState.screenWidth = DisplayManager.getInstance().getDisplayWidth();
        AppState.screenHeight = DisplayManager.getInstance().getDisplayHeight();
        this.clientChoiceGroup.setVisible(AppState.showClientBar);
        this.amountChoiceGroup.setVisible(AppState.showAmountBar);
        this.transferChoiceGroup.setVisible(true);
        
        this.refresh();
    }
    
    /**
     * Applies the auto-lock whenever onShow runs. More than 1800000 ms (30 minutes) since the last
     * activity locks transfers and forces the number to "0". When already locked, it only forces
     * the number back to "0".
     */
    public final void onShow(GraphicsContext d) {
        
        if(AppState.autoLock) {
            if(!AppState.transferLocked) {
                if(System.currentTimeMillis() - AppState.lastActivityTime > 1800000) {
                    AppState.transferLocked = true;
                    this.clientNumberField.setEditable(!AppState.transferLocked);
                    if(AppState.transferLocked) {
                        if(!this.clientNumberField.getText().equalsIgnoreCase("0")) {
                            this.clientNumberField.setText("0");
                        }
                    }
                }
            } else {
                if(!this.clientNumberField.getText().equalsIgnoreCase("0")) {
                    this.clientNumberField.setText("0");
                }
            }
        }
        super.onShow(d);
    }
    
    // Starts a server query when the last one is at least 30 seconds old,
    // otherwise only queues a refresh.
    static void checkServer(TransferScreen _this) {
        try {
            if(!ServerCheck.isEnabled()) {
                return;
            }
            Utils.updateClock();
            // Example: a last check 12 s ago only queues a RefreshTask through callSerially, while
            // one 45 s ago starts a new ServerCheckThread.
            long elapsed = System.currentTimeMillis() - AppState.getLastServerCheck();
            if(elapsed < 30000) {
                DisplayManager.getInstance().callSerially(new RefreshTask());
            } else {
                // Both flags are set on this thread before start(), so they are already true when
                // the new thread runs.
                ServerCheck.running = true;
                ServerCheck.pending = true;
                Thread thread = new ServerCheckThread(_this);
                // Only userMode above 1 shows a notice, with repaints before and after a 200 ms
                // pause. Lower modes start the query without a notice.
                if(AppState.userMode > 1) {
                    Utils.showNotice("MAJ IP", "Interrogation du Serveur en cours, Veuillez patienter", 4);
                    _this.repaintScreen();
                    
                    try {
                        Thread.sleep(200);
                    } catch(Exception ignored) {
                    }
                    _this.repaintScreen();
                }
                thread.start();
            }
        } catch(Exception ignored) {
        }
    }
    
    /**
     * Called from ServerCheckThread. It queues a ServerSyncTask for this screen through
     * callSerially instead of doing the sync on the checking thread.
     */
    static void startServerSync(TransferScreen screen) {
        DisplayManager.getInstance().callSerially(new ServerSyncTask(screen));
    }
}
