/*
 * Holds a Conto and its entries and computes balances from entries dated no later than
 * KakeboUtils.getTodayEnd. totalToday sums their raw amounts, grandTotal adds
 * conto.variazioneSaldo1 to that sum, and convertedTotal sums a converted amount chosen for each
 * entry instead.
 */
package app.model;

import com.dalvavo.kakebo2.util.KakeboUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Overview implements Serializable {
    public Conto conto = new Conto();
    public ArrayList<Entry> entries = new ArrayList<>();

    public Overview() {
    }


    public final double totalToday() {
        double total = 0;
        Date today = KakeboUtils.getTodayEnd();
        for (Entry entry : entries) {
            // Entries after the end of today are skipped. An entry with a null date throws
            // NullPointerException here.
            if (entry.date.compareTo(today) <= 0) {
                total += entry.amount;
            }
        }
        return total;
    }
    public final double grandTotal() {
        return totalToday() + conto.variazioneSaldo1;
    }


    public final double convertedTotal() {
        double total = 0;
        Date today = KakeboUtils.getTodayEnd();
        for (Entry entry : entries) {
            if (entry.date.compareTo(today) <= 0) {
                // When conto has a currency, entries in that currency add amountPrimary and all
                // others add amountAlt. With no conto currency, every entry adds amountPrimary.
                total += conto.currency != null ?
                        conto.currency.equals(entry.currencyCode) ?
                                entry.amountPrimary : entry.amountAlt
                        : entry.amountPrimary;
            }
        }
        return total;
    }

}
