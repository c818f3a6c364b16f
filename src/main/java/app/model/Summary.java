/*
 * Groups an account with a final list of entries; total returns the plain signed sum of their
 * amounts, which is 0 for an empty list.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Summary implements Serializable {
    public Account account = new Account();
    public final ArrayList<Entry> entries = new ArrayList<>();

    public Summary() {
    }

    public double total() {
        double total = 0;
        for (Entry entry : entries) {
            total += entry.amount;
        }
        return total;
    }
}
