/*
 * Groups an account with child accounts, entries and budgets. total and percentOf both sum the
 * entry amounts, and percentOf scales that sum against a grand total supplied by the caller.
 * hasEntries reports whether any entry has a non-zero status. clone calls clone on the account
 * when it is present and replaces all three lists with KakeboUtils.cloneItems results.
 */
package app.model;

import com.dalvavo.kakebo2.util.KakeboUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Portfolio implements Serializable, Cloneable {
    public Account account = new Account();
    public ArrayList<Account> items = new ArrayList<>();
    public ArrayList<Entry> entries = new ArrayList<>();
    public ArrayList<Budget> budgets = new ArrayList<>();

    public final double total() {
        double total = 0;
        for (Entry entry : entries) {
            total += entry.amount;
        }
        return total;
    }

    public final double percentOf(double grandTotal) {
        double total = 0;
        for (Entry entry : entries) {
            total += entry.amount;
        }
        // Example: entries summing 250 with a grandTotal of 1000 give 25.0. A grandTotal of 0
        // gives infinity, or NaN when the sum is also 0.
        return total / grandTotal * 100;
    }

    public final boolean hasEntries() {
        for (Entry entry : entries) {
            // Stops at the first match; an empty list gives false.
            if (entry.status != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Portfolio clone() {
        try {
            Portfolio clone = (Portfolio) super.clone();
            // A null account stays null rather than throwing.
            clone.account = account == null ? null : account.clone();
            clone.entries = KakeboUtils.cloneItems(entries);
            clone.items = KakeboUtils.cloneItems(items);
            clone.budgets = KakeboUtils.cloneItems(budgets);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
