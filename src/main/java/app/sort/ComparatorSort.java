/*
 * Sorts groups by the absolute size of their totals, with the largest first.
 */
package app.sort;

import java.util.Comparator;

import app.model.Envelope;
import app.model.Plan;
import app.model.Portfolio;
import app.model.Summary;
import app.model.Wallet;

/**
 * Orders categories (Portfolio, Wallet, Summary, Envelope, Plan) by the size of their total, the
 * largest first, for the budget (kind 1), category (2) and report (3, 5) lists; owner is the
 * screen model that asked.
 */
public class ComparatorSort implements Comparator<Object> {

    public final int kind;
    public final Object owner;

    public ComparatorSort(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {
        // The arguments are swapped to give descending order. Totals -50 and 30 compare as 50
        // against 30, so -50 sorts first. Equal magnitudes return 0 and keep their input order
        // under a stable sort.
        return Double.compare(Math.abs(total(b)), Math.abs(total(a)));
    }

    private static double total(Object group) {
        if (group instanceof Portfolio) return ((Portfolio) group).total();
        if (group instanceof Wallet) return ((Wallet) group).total();
        if (group instanceof Summary) return ((Summary) group).total();
        if (group instanceof Envelope) return ((Envelope) group).total();
        // Any object that is none of the four types above is cast to Plan, and its total is the
        // sum of its history amounts. An empty history gives 0, and any other type throws
        // ClassCastException.
        double total = 0;
        for (Object entry : ((Plan) group).history) {
            total += ((app.model.Entry) entry).amount;
        }
        return total;
    }
}
