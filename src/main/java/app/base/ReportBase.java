/*
 * The steps run in order: loadData (loadEntries), groupData (loadBudgets) and sortData
 * (loadPortfolios). loadPortfolios needs both entries and portfolios, so it must come after the
 * other two. The caller sets period and groups before the first step, and the subclass reads the
 * results from the public fields.
 */
package app.base;

import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.model.Entry;
import app.model.Portfolio;

/**
 * Base of the pages that report a period per category (the Categorie tab's SummaryPage and the
 * Panoramica tab's ReportBuilder). From the category groups (Portfolios holding every movement
 * and budget of the category) it keeps the movements that fall in the period and pass its
 * filter, and regroups them per category in portfolios. The subclass then totals and sorts them.
 */
public abstract class ReportBase {

    public DataPeriod period;
    /** The category groups as loaded, one Portfolio per category. */
    public List groups;
    /** One Portfolio per category with only the movements kept for the period. */
    public ArrayList<Portfolio> portfolios;
    /** -1 past, 0 current, 1 future period, against the end of today. */
    public int periodPosition;
    /** Totals of the expenses (tipo 0) and of the incomes (tipo 1). */
    public double zeroSum, oneSum;
    public ArrayList<Entry> entries;

    /**
     * Keeps the movements dated inside the period. With planned movements shown (period.showPlanned)
     * a repeating movement adds its occurrences inside the period (status 1), and movements after
     * today stay (status 2); otherwise those are left out. The kept movements are copies, so the
     * marks don't reach the loaded groups. With filter elements set, a movement stays when it
     * matches any of them.
     */
    public void loadEntries() {
        Date today = KakeboUtils.getTodayEnd();
        // Example: a period that ended yesterday gives -1, and one starting after the end of today
        // gives 1. A period containing today, or starting exactly at its end, gives 0.
        if (today.after(period.endDate)) periodPosition = -1;
        else if (today.compareTo(period.startDate) >= 0) periodPosition = 0;
        else periodPosition = 1;

        entries = new ArrayList<>();
        for (Object group : groups) {
            for (Entry entry : ((Portfolio) group).entries) {
                // Only repeating movements with a positive count, totaleRate 0 and a type other
                // than -1 are expanded. The original movement still goes through the date test
                // below.
                if (period.showPlanned && entry.recurrence.count > 0 && entry.recurrence.totaleRate == 0
                        && entry.recurrence.type != -1) {
                    Entry occurrence = KakeboUtils.nextOccurrence(entry);
                    // Occurrences are produced from the original until one passes endDate. Those
                    // before startDate are skipped but still advance the loop, and the kept ones
                    // are marked 1.
                    while (occurrence.date.compareTo(period.endDate) <= 0) {
                        if (occurrence.date.compareTo(period.startDate) >= 0) {
                            occurrence.status = 1;
                            keep(occurrence);
                        }
                        occurrence = KakeboUtils.nextOccurrence(occurrence);
                    }
                }
                // Both bounds are inclusive, so a movement dated exactly at startDate or endDate
                // is kept.
                if (entry.date.compareTo(period.startDate) >= 0 && entry.date.compareTo(period.endDate) <= 0) {
                    // A movement inside the period but dated after the end of today is dropped
                    // unless planned movements are shown.
                    if (!entry.date.after(today)) {
                        keep(entry.clone());
                    } else if (period.showPlanned) {
                        Entry planned = entry.clone();
                        planned.status = 2;
                        keep(planned);
                    }
                }
            }
        }
    }

    private void keep(Entry entry) {
        // With no filter elements every movement is kept; with them, only movements that match at
        // least one key are kept.
        if (period.elements == null || !period.elements.hasElements() || matchesFilter(entry)) {
            entries.add(entry);
        }
    }

    /**
     * Filter keys are "kind_value": kinds 0, 1 and 2 match the category (categoriaId), subcategory (sottocategoriaId)
     * and account (contoId) ids; 3, 4 and 5 match expenses, incomes and transfers (tipo 0, 1
     * and -1).
     */
    private boolean matchesFilter(Entry entry) {
        for (Object key : ((Map) period.elements.elements).keySet()) {
            // Example: key 1_12 keeps movements whose sottocategoriaId is 12. Key 4_0 keeps every
            // income, because kinds 3 to 5 ignore the value. A key without two integer parts
            // throws NumberFormatException or ArrayIndexOutOfBoundsException.
            String[] parts = ((String) key).split("_");
            int kind = Integer.parseInt(parts[0]);
            int value = Integer.parseInt(parts[1]);
            if ((kind == 0 && entry.categoriaId == value) || (kind == 1 && entry.sottocategoriaId == value)
                    || (kind == 2 && entry.contoId == value) || (kind == 3 && entry.tipo == 0)
                    || (kind == 4 && entry.tipo == 1) || (kind == 5 && entry.tipo == -1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts one Portfolio per category with its account, subcategories and budgets;
     * loadPortfolios gives it its movements. A budget is matched to the period later
     * (SummaryPage.findCurrentPeriod).
     */
    public void loadBudgets() {
        portfolios = new ArrayList<>();
        for (Object group : groups) {
            Portfolio source = (Portfolio) group;
            // The new Portfolio shares account, items and budgets with the loaded group by
            // reference. Only entries is a fresh list, so loadPortfolios never adds to the loaded
            // groups' movements.
            Portfolio portfolio = new Portfolio();
            portfolio.account = source.account;
            portfolio.items = source.items;
            portfolio.budgets = source.budgets;
            portfolio.entries = new ArrayList<>();
            portfolios.add(portfolio);
        }
    }

    /** Gives each category the kept movements whose categoriaId is its id. */
    public void loadPortfolios() {
        // Every category scans every kept movement. A movement whose categoriaId matches no
        // portfolio is not placed anywhere, and calling this again without loadBudgets adds the
        // movements a second time.
        for (Portfolio portfolio : portfolios) {
            for (Entry entry : entries) {
                if (entry.categoriaId == portfolio.account.id) {
                    portfolio.entries.add(entry);
                }
            }
        }
    }

    public void loadData() {
        loadEntries();
    }

    public void groupData() {
        loadBudgets();
    }

    public void sortData() {
        loadPortfolios();
    }

    /** The movements kept for the period. */
    public ArrayList<Entry> getEntries() {
        return entries;
    }

    public ArrayList<Entry> getMovements() {
        return getEntries();
    }

    /**
     * True when the period's filter holds elements and none of the kept movements is of this type
     * (tipo 0 expense, 1 income).
     */
    public boolean isFilteredOut(int type) {
        // With no filter elements nothing counts as filtered out, even when no movement of this
        // type was kept.
        if (period.elements == null || !period.elements.hasElements()) {
            return false;
        }
        // Example: with only key 3_0 (expenses) set, isFilteredOut(1) is true because no income is
        // kept. isFilteredOut(0) is false as soon as one expense was kept.
        for (Entry entry : entries) {
            if (entry.tipo == type) {
                return false;
            }
        }
        return true;
    }

    public boolean isExcluded(int type) {
        return isFilteredOut(type);
    }
}
