package room;

import androidx.room.RoomSQLiteQuery;

import w0.p_2;

/**
 * androidx.room.RoomSQLiteQuery under the name its callers use; acquire takes the argument
 * count first.
 */
public final class SqlQuery extends p_2 {
    private SqlQuery(RoomSQLiteQuery query) {
        super(query);
    }

    public static SqlQuery acquire(int argCount, String sql) {
        return new SqlQuery(RoomSQLiteQuery.acquire(sql, argCount));
    }
}
