/*
 * Carries a command together with its source, and also sends transfer orders by SMS.
 */
package unnamed;

public final class CommandEvent {

    private final Object source;
    private final Command command;

    public CommandEvent(Object source, Command command) {
        this.source = source;
        this.command = command;
    }

    public Object getSource() {
        return this.source;
    }

    public Command getCommand() {
        return this.command;
    }

    /**
     * Once Utils.checkTransfer passes, the SMS to the current distributor holds the phone, the
     * credit and the 1-based commission number; with credit 500 and commission index 0 it ends in
     * "500 1". The history keeps the order without the commission.
     */
    static void sendTransfer(int number, int credit) {
        if (Utils.checkTransfer(number, credit)) {
            Distributor distributor = Distributors.getCurrent();
            String order = Utils.numberToPhone(number) + " " + credit;
            Utils.sendSms(distributor.getNumber(), order + " " + (distributor.getCommissionIndex() + 1));
            History.add("SMS " + order);
        }
    }
}
