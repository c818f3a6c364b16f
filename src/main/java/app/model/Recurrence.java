/*
 * Serializable repeat rule for an entry: type holds one of the constants below, count is read by
 * describe, and totaleRate and rataNumero travel alongside them. clone is a plain field copy.
 * describe reads entry.recurrence and builds its text from resource strings in two steps: first it
 * picks a period word by type and by whether count is 1, then it places that word into a format
 * string chosen by count.
 */
package app.model;

import android.content.Context;

import java.io.Serializable;

public final class Recurrence implements Serializable, Cloneable {
    /**
     * The codes don't follow period length, so compare them only for equality.
     * They are java.util.Calendar field numbers (YEAR 1, MONTH 2, WEEK_OF_YEAR 3, DAY_OF_MONTH 5).
     */
    public static final int NO_REPEAT = -1;
    public static final int DAILY = 5;
    public static final int WEEKLY = 3;
    public static final int MONTHLY = 2;
    public static final int YEARLY = 1;

    public int count;
    public int type;
    public int totaleRate;
    public int rataNumero;

    @Override
    public final Recurrence clone() {
        try {
            return (Recurrence) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    // Builds the lower-case text describing how often the entry repeats.
    public static String describe(Entry entry, Context context) {
        String type = "";
        // A null recurrence makes this throw NullPointerException.
        switch (entry.recurrence.type) {
            case YEARLY:
                type = entry.recurrence.count == 1 ?
                        context.getResources().getString(2131886114) :
                        context.getResources().getString(2131886113);
                break;
            case MONTHLY:
                type = entry.recurrence.count == 1 ?
                        context.getResources().getString(2131886282) :
                        context.getResources().getString(2131886281);
                break;
            case WEEKLY:
                type = entry.recurrence.count == 1 ?
                        context.getResources().getString(2131886560) :
                        context.getResources().getString(2131886561);
                break;
            case DAILY:
                type = entry.recurrence.count == 1 ?
                        context.getResources().getString(2131886355) :
                        context.getResources().getString(2131886356);
                break;
            // NO_REPEAT and any other unlisted type fall here and use the same resource as the
            // count-0 case.
            default:
                type = context.getResources().getString(2131886257);
        }

        String description = "";
        // count sets the shape of the sentence. 0 drops the period word, 1 formats with the word
        // alone, and any other value, negatives included, formats with count followed by the word.
        // For example, count 3 with MONTHLY gives the 2131886258 format applied to 3 and the
        // MONTHLY plural-branch resource.
        if (entry.recurrence.count == 0) {
            description = context.getResources().getString(2131886257);
        } else if (entry.recurrence.count == 1) {
            description = String.format(context.getResources().getString(2131886259), type);
        } else {
            description = String.format(context.getResources().getString(2131886258),
                    entry.recurrence.count, type);
        }
        // Lowercasing uses the default locale.
        return description.toLowerCase();
    }
}
