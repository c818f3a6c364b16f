/*
 * Holds one period's movement data: the filter period, the source entries, a fixed amount and
 * creation time, plus item, transfer, income, expense, selected and movement lists with totals and
 * flags.
 */
package app.adapter.month;

import app.model.Record;

import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class MovementSummary
    implements Serializable, Cloneable
{
    public final DataPeriod filter;
    public ArrayList entries;
    public final double amount;
    public ArrayList items;
    public double total;
    public double balance;
    public ArrayList transfers;
    public ArrayList incomes;
    public ArrayList expenses;
    public ArrayList selected;
    public ArrayList movements;
    public boolean selectable;
    public boolean expanded;
    public boolean modified = false;
    /** Set when a listed day holds a generated or future movement. */
    public boolean hasPending;
    public final Date createdAt;

    public MovementSummary(DataPeriod period, ArrayList entries, double amount) {
        filter = period;
        this.entries = entries;
        this.amount = amount;
        createdAt = KakeboUtils.getTodayEnd();
    }

    // Drops non-recurring entries with a negative amount
    public static ArrayList removeInvalid(ArrayList list) {
        // Removing from a copy while looping over the original avoids a concurrent modification
        // error and leaves the caller's list untouched.
        ArrayList copy = new ArrayList<>(list);

        for (Record mov : (ArrayList<Record>)list) {
            if (mov.entry.tipo == -1 && mov.entry.amount < 0) copy.remove(mov);
        }
        return copy;
    }

    public final ArrayList getItems() {
        // The empty list returned for a null field is not stored, so adding to it does not change
        // the summary.
        return items == null ? new ArrayList<>() : items;
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares every list with this summary.
            return (MovementSummary) super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /** The count shown on the planned-movements row: the movements whose status is not 0. */
    public final int getEntryCount() {
        return countModified();
    }

    public final int countModified() {
        int count = 0;
        Iterator iterator = movements.iterator();
        while(iterator.hasNext()){
            Record mov = (Record) iterator.next();
            // For example, movements with statuses 0, 1 and 2 give a count of 2; a null movements
            // list throws.
            if(mov.entry.status != 0) count++;
        }
        return count;
    }
}
