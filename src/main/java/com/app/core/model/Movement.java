/*
 * A plain mutable record with no validation, so callers must keep the sign, type and currency
 * rules.
 */
package com.app.core.model;

import java.util.Date;

/**
 * A movement as the older movement editor holds it. amount is in the movement's currency
 * (currencyCode, the app's one when null) and convertedAmount in the app's currency, both
 * positive; type 0 expense, 1 income, -1 transfer from depositAccountId to accountId.
 */
public class Movement {
    public int id;
    public double amount;
    public double convertedAmount;
    public int type;
    public Date date;
    public int categoryId;
    public int subcategoryId;
    public int accountId;
    public String note;
    /**
     * Starts non-null with zero repetitions, which means no recurrence.
     */
    public Recurrence recurrence = new Recurrence();
    /**
     * Read for transfers, which have type -1.
     */
    public int depositAccountId;
    public String currencyCode;

    /** repetitions of calendarField (a java.util.Calendar field); 0 repetitions: no recurrence. */
    public static class Recurrence {
        public int repetitions;
        public int calendarField;
    }
}
