package a;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Static helpers under a short name: G is androidx.room.util.DBUtil.query (no cancellation
 * signal).
 */
public final class a_2 {
    private a_2() {
    }

    public static Cursor G(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy) {
        return DBUtil.query(database, query, maybeCopy, null);
    }
}
