package w0;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * androidx.room.RoomSQLiteQuery under its short name (that class is final, so this one holds
 * it): acquire takes the argument count first.
 */
public class p_2 implements SupportSQLiteQuery {
    public final RoomSQLiteQuery query;

    protected p_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static p_2 acquire(int argCount, String sql) {
        return new p_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public final void bindLong(int index, long value) {
        query.bindLong(index, value);
    }

    public final void release() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }
}
