/*
 * Holds one period's budget data: the MonthlyPeriod filter, the categories, the groups of
 * Envelopes and the totals. filterEntries turns a Wallet's entries into the list that falls inside
 * the filter. As a side effect it sets hasFutureEntries and the status of the entries it keeps.
 * hasMarkedEntries later checks the groups for entries with a non-zero status. sortList is a
 * static helper that picks one SortComparator from a sort field and a direction.
 */
package app.budget.ui;

import app.model.Entry;
import app.model.Envelope;
import app.model.Recurrence;
import app.model.Wallet;

import sorting.SortComparator;

import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.MonthlyPeriod;
import com.dalvavo.kakebo2.util.Period;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class PeriodSummary implements Serializable, Cloneable {
    /**
     * Only filterEntries sets this; it is never reset to false.
     */
    public boolean hasFutureEntries = false;
    public final List categories;
    public final MonthlyPeriod filter;
    public final ArrayList entries;
    public ArrayList groups;
    public ArrayList subtotals;
    public double totalSpent;
    public double totalAmount;
    public double totalIncome;
    public double totalExpense;
    public final int from;
    public final int to;
    public int count;

    public PeriodSummary(MonthlyPeriod filter, List categories, int from, int to) {
        super();
        this.categories = categories;
        this.filter = filter;
        this.entries = new ArrayList();
        this.from = from;
        this.to = to;
    }

    public static void sortList(ArrayList list, int sortField, int sortDirection) {
        // Field 0 to 4 with direction 0 picks an even comparator kind, and any other direction
        // picks the next odd kind; for example field 2 with direction 1 uses kind 9. A field
        // outside 0 to 4 leaves the list in its existing order.
        if (sortField == 0) {
            if (sortDirection == 0) {
                Collections.sort(list, new SortComparator(4));
            } else {
                Collections.sort(list, new SortComparator(5));
            }
        } else if (sortField == 1) {
            if (sortDirection == 0) {
                Collections.sort(list, new SortComparator(6));
            } else {
                Collections.sort(list, new SortComparator(7));
            }
        } else if (sortField == 2) {
            if (sortDirection == 0) {
                Collections.sort(list, new SortComparator(8));
            } else {
                Collections.sort(list, new SortComparator(9));
            }
        } else if (sortField == 3) {
            if (sortDirection == 0) {
                Collections.sort(list, new SortComparator(10));
            } else {
                Collections.sort(list, new SortComparator(11));
            }
        } else if (sortField == 4) {
            if (sortDirection == 0) {
                Collections.sort(list, new SortComparator(2));
            } else {
                Collections.sort(list, new SortComparator(3));
            }
        }
    }

    public final ArrayList filterEntries(Wallet wallet) {
        Period period = this.filter;
        // Only with showPlanned set are recurring entries expanded and entries dated after today kept.
        boolean includeFuture = period.showPlanned;
        ArrayList result = new ArrayList();
        Date today = KakeboUtils.getTodayEnd();
        Iterator iterator = wallet.items.iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            // Example: with the period from Mar 1 to Mar 31 and today being Mar 10, an entry dated
            // Mar 20 sets the flag even when showPlanned is off, although the entry itself is then
            // left out.
            if (entry.date.after(today) && entry.date.compareTo(period.endDate) <= 0) {
                this.hasFutureEntries = true;
            }
            boolean beforeEnd;
            if (includeFuture) {
                ArrayList occurrences = new ArrayList();
                Recurrence recurrence = entry.recurrence;
                // Expansion only happens when count is above zero and totaleRate is zero; other
                // entries add no occurrences.
                if (recurrence.count > 0 && recurrence.totaleRate == 0) {
                    // Expand the recurring entry into its occurrences up to the period end.
                    Entry occurrence = KakeboUtils.nextOccurrence(entry);
                    boolean inRange = occurrence.date.compareTo(period.endDate) <= 0;
                    while (inRange) {
                        // Occurrences before the start are skipped but still advance the loop,
                        // which stops at the first one past endDate.
                        if (occurrence.date.compareTo(period.startDate) >= 0) {
                            occurrence.status = 1;
                            occurrences.add(occurrence);
                        }
                        occurrence = KakeboUtils.nextOccurrence(occurrence);
                        inRange = occurrence.date.compareTo(period.endDate) <= 0;
                    }
                }
                // An entry's generated occurrences come before the entry itself in the result.
                result.addAll(occurrences);
            }

            boolean afterStart = entry.date.compareTo(period.startDate) >= 0;
            beforeEnd = entry.date.compareTo(period.endDate) <= 0;
            if (afterStart && beforeEnd) {
                // Entries after today are kept only with showPlanned set, marked with status 2.
                // Entries up to today are always kept unchanged.
                if (entry.date.after(KakeboUtils.getTodayEnd())) {
                    if (includeFuture) {
                        // The caller's Entry object is changed in place, not copied.
                        entry.status = 2;
                        result.add(entry);
                    }
                } else {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /**
     * groups must be set to a list of Envelopes first. Returns at the first entry with any
     * non-zero status, such as the 1 or 2 that filterEntries assigns.
     */
    public final boolean hasMarkedEntries() {
        Iterator eIt = this.groups.iterator();
        while (eIt.hasNext()) {
            Iterator entryIt = ((Envelope) eIt.next()).entries.iterator();
            while (entryIt.hasNext()) {
                if (((Entry) entryIt.next()).status != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
