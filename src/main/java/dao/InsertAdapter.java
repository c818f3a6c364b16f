/*
 * Room's EntityInsertionAdapter compiles createQuery's SQL and calls bind for each row. The same
 * kind picks both the SQL from Rows and the matching Rows.bind overload, so placeholders and
 * values line up. Any kind above 2 acts on Budget.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Account;
import app.model.Budget;
import app.model.Entry;
import app.model.Conto;

/**
 * Insertion adapter of one table, chosen by kind: 0 Movimento (Entry), 1 Categoria (Account),
 * 2 Conto, 3 Budget. A row with id 0 gets a new id.
 */
public final class InsertAdapter extends EntityInsertionAdapter {
    public final int kind;

    public InsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 0:
                return Rows.insertSql("Movimento", Rows.MOVIMENTO_COLUMNS);
            case 1:
                return Rows.insertSql("Categoria", Rows.CATEGORIA_COLUMNS);
            case 2:
                return Rows.insertSql("Conto", Rows.CONTO_COLUMNS);
            default:
                return Rows.insertSql("Budget", Rows.BUDGET_COLUMNS);
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object row) {
        switch (kind) {
            case 0:
                // The id Rows.bind returns is not needed here: the id is already at index 1, where
                // nullif(?, 0) turns 0 into NULL.
                Rows.bind(statement, (Entry) row);
                break;
            case 1:
                Rows.bind(statement, (Account) row);
                break;
            case 2:
                Rows.bind(statement, (Conto) row);
                break;
            default:
                Rows.bind(statement, (Budget) row);
                break;
        }
    }
}
