/*
 * One shared instance holds running totals as public counters, which other code reads and changes
 * directly.
 */
package unnamed;

public final class Statistics {

    private static final Statistics instance = new Statistics();
    public int transferredCredits;
    public int transferBalance;
    public int cashTotal;
    public int debtTotal;
    public int operationCount;

    public static Statistics getInstance() {
        return instance;
    }
}
