/*
 * compare casts both arguments to the type its kind expects, so each comparator may only sort
 * lists of that type; a mismatched element throws ClassCastException. The envelope kinds share
 * compareEnvelopes, which gives the ascending order, and compare flips its sign for odd kinds.
 */
package app.util;

import java.util.Comparator;
import java.util.Currency;
import java.util.Date;

import app.model.Account;
import app.model.Entry;
import app.model.Envelope;
import app.model.Overview;
import app.model.Record;

/**
 * The app's list orders, by kind. Envelopes (budgets), kinds 2 to 11, in pairs ascending and
 * descending: 4/5 by the budget, 6/7 by the amount spent, 8/9 by what is left, 10/11 by name,
 * 2/3 by the category's order. 12 and 13: entries by date. 15: accounts by type, then code. 16: days, the
 * latest first. 17: movements of a day, the latest first. 18: categories by id. 19 and 20:
 * currencies by name.
 */
public class SortComparator implements Comparator<Object> {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: {
                int order = compareEnvelopes((Envelope) a, (Envelope) b);
                // Even kinds keep the order and odd kinds negate it. For budgets 50 and 80, kind 4
                // returns a negative value (50 first) and kind 5 a positive one (80 first).
                return kind % 2 == 0 ? order : -order;
            }
            case 12:
            case 13:
                // Kinds 12 and 13 both sort oldest first; an entry with a null date throws.
                return ((Entry) a).date.compareTo(((Entry) b).date);
            case 15: {
                int mode = Integer.compare(((Overview) a).conto.tipo, ((Overview) b).conto.tipo);
                // Ties on type are broken by id: with equal types, ids 4 and 2 put id 2 first.
                return mode != 0 ? mode : Integer.compare(((Overview) a).conto.id, ((Overview) b).conto.id);
            }
            case 16:
                // Comparing b to a reverses the natural order, so newer dates come first.
                return ((Date) b).compareTo((Date) a);
            case 17:
                return ((Record) b).entry.date.compareTo(((Record) a).entry.date);
            case 18:
                return Integer.compare(((Account) a).id, ((Account) b).id);
            // Every kind not listed, 19 and 20 included, compares currency display names in the
            // default locale, ignoring case.
            default:
                return ((Currency) a).getDisplayName().compareToIgnoreCase(((Currency) b).getDisplayName());
        }
    }

    private int compareEnvelopes(Envelope a, Envelope b) {
        switch (kind) {
            case 4: case 5:
                return Double.compare(a.budget.amount, b.budget.amount);
            case 6: case 7:
                return Double.compare(a.total(), b.total());
            case 8: case 9:
                // What is left is budget minus total(). Ascending, 100 - 90 = 10 sorts before 100
                // - 30 = 70.
                return Double.compare(a.budget.amount - a.total(), b.budget.amount - b.total());
            case 10: case 11:
                // String.valueOf turns a null name into "null", so it sorts by those letters
                // instead of throwing.
                return String.valueOf(a.account.name).compareToIgnoreCase(String.valueOf(b.account.name));
            default:
                // Kinds 2 and 3 order by the account's id.
                return Integer.compare(a.account.id, b.account.id);
        }
    }
}
