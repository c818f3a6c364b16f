/*
 * Room's SharedSQLiteStatement keeps one compiled statement per instance for reuse; its single
 * placeholder, index 1, takes the id. Any kind other than 0 or 1 deletes from Conto.
 */
package dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A shared statement deleting one row by id (the argument), of Movimento (kind 0), Categoria
 * (kind 1) or Conto (kind 2).
 */
public final class QueryStatement extends SharedSQLiteStatement {
    public final int kind;

    public QueryStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM Movimento WHERE id = ?";
            case 1:
                return "DELETE FROM Categoria WHERE id = ?";
            default:
                return "DELETE FROM Conto WHERE id = ?";
        }
    }
}
