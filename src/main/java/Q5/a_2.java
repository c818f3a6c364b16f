package Q5;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Static helpers under a short name: C is androidx.room.util.CursorUtil.getColumnIndexOrThrow.
 */
public final class a_2 {
    private a_2() {
    }

    public static int C(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
