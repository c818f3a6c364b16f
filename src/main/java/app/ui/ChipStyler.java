/*
 * Groups static forwarding helpers: a column lookup that throws when the name is missing, and two
 * chip-styling calls that delegate to KakeboUtils.
 */
package app.ui;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Static helpers under one name. columnIndex is androidx.room.util.CursorUtil.getColumnIndexOrThrow.
 */
public final class ChipStyler {
    /**
     * Private, so the class is used only through its static methods.
     */
    private ChipStyler() {
    }

    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** The chip look of a selected item (KakeboUtils.styleChipIcon). */
    public static void styleChipIcon(app.model.Tag tag, android.content.Context context, com.google.android.material.chip.Chip chip) {
        com.dalvavo.kakebo2.util.KakeboUtils.styleChipIcon(tag, context, chip);
    }

    /** The chip look of an unselected item (KakeboUtils.styleChipUnchecked). */
    public static void styleChipUnchecked(app.model.Tag tag, android.content.Context context, com.google.android.material.chip.Chip chip) {
        // The context is not forwarded; only the chip and the tag reach the styling call, in that
        // order.
        com.dalvavo.kakebo2.util.KakeboUtils.styleChipUnchecked(chip, tag);
    }
}
