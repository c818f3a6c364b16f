package app.room;

import androidx.room.RoomSQLiteQuery;

import w0.p_2;

/**
 * androidx.room.RoomSQLiteQuery under the name its callers use; acquire takes the argument
 * count first.
 */
public final class RoomStatement extends p_2 {
    private RoomStatement(RoomSQLiteQuery query) {
        super(query);
    }

    public static RoomStatement acquire(int argCount, String sql) {
        return new RoomStatement(RoomSQLiteQuery.acquire(sql, argCount));
    }
}
