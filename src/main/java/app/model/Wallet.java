/*
 * Groups an account with entries held in items and with budgets. total sums the signed amounts in
 * items and returns 0 when the list is empty. clone starts from a field-by-field copy and then
 * swaps in new lists.
 */
package app.model;

import com.dalvavo.kakebo2.util.KakeboUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class Wallet implements Serializable, Cloneable {
    public Account account = new Account();
    public ArrayList<Entry> items = new ArrayList<>();
    public ArrayList<Budget> budgets = new ArrayList<>();

    public double total() {
        double total = 0;
        for (Entry entry : items) {
            total += entry.amount;
        }
        return total;
    }

    /**
     * account stays shared with the original; only items and budgets are replaced with what
     * KakeboUtils returns.
     */
    @Override
    public final Wallet clone() {
        try {
            Wallet wallet = (Wallet) super.clone();
            // After super.clone, wallet.items still refers to the original's list, so this reads
            // the source list before replacing it.
            wallet.items = KakeboUtils.cloneItems(wallet.items);
            wallet.budgets = KakeboUtils.cloneItems(wallet.budgets);
            return wallet;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
