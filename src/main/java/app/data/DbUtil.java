/*
 * Passes the query and the maybeCopy flag unchanged to app.db.DbUtil.query and returns its Cursor,
 * which the caller must close.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The database query helper (app.db.DbUtil) under the name the movement callable uses.
 */
public final class DbUtil {
    private DbUtil() {
    }

    public static Cursor queryCursor(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy) {
        return app.db.DbUtil.query(database, query, maybeCopy);
    }
}
