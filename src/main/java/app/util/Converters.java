/*
 * Holds only static helpers, hence the private constructor. The two date converters are inverses:
 * for example, a Date at 1000 ms becomes 1000L and back.
 */
package app.util;

import android.database.Cursor;

import java.util.Date;

/**
 * The database's type converter (a date is stored as its epoch milliseconds; null stays null),
 * and the cursor column lookup (app.ui.ChipStyler.columnIndex) under the name getColumnIndex.
 */
public final class Converters {
    private Converters() {
    }

    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * Throws when the cursor has no column with that name.
     */
    public static int getColumnIndex(Cursor cursor, String name) {
        return app.ui.ChipStyler.columnIndex(cursor, name);
    }
}
