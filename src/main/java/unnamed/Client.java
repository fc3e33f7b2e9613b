/*
 * Holds one client slot: a fixed index plus a name and a number kept as text, both empty at first.
 */
package unnamed;

public final class Client {

    public final int index;
    private String name = "";
    private String number = "";

    Client(int index) {
        this.index = index;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Clients and ClientSearch treat a value of -1 as a slot with no usable number.
     */
    public int getNumberValue() {
        return Utils.parsePhone(this.number);
    }
}
