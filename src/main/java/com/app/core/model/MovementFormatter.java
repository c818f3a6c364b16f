/*
 * Copies the recurrence into a fresh Entry so the current model's describe can produce the text.
 * The other Entry fields stay at their defaults.
 */
package com.app.core.model;

import android.content.Context;

import app.model.Entry;
import app.model.Recurrence;

/**
 * The text of a movement's recurrence, as the current model writes it (Recurrence.describe).
 */
public final class MovementFormatter {

    private MovementFormatter() {
    }

    public static String format(Movement movement, Context context) {
        Entry entry = new Entry();
        entry.recurrence.count = movement.recurrence.repetitions;
        entry.recurrence.type = movement.recurrence.calendarField;
        return Recurrence.describe(entry, context);
    }
}
