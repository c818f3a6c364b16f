/*
 * Pairs a budget and an account with their entries: total sums the entry amounts and returns the
 * absolute value, and percentUsed turns that total into a whole-number percentage of
 * budget.amount.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Envelope implements Serializable {

    public Budget budget = new Budget();
    public Account account = new Account();
    public ArrayList<Entry> entries = new ArrayList<>();

    public double total() {
        double total = 0;
        for (Entry entry : entries) {
            total += entry.amount;
        }
        return Math.abs(total);
    }

    public int percentUsed() {
        // Example: a total of 75 against an amount of 300 gives 25. An amount of 0 gives
        // Integer.MAX_VALUE, or 0 when the total is also 0, once the double is cast to int.
        return (int) ((total() / budget.amount) * 100);
    }
}
