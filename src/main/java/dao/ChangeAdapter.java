/*
 * Room's EntityDeletionOrUpdateAdapter compiles createQuery's SQL and calls bind for each row.
 * kind % 2 picks delete or update and kind / 2 picks the table, so kinds 6 and above all act on
 * Budget. The SQL and the column binding both come from Rows, which keeps the placeholder numbers
 * in step.
 */
package dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Account;
import app.model.Budget;
import app.model.Entry;
import app.model.Conto;

/**
 * Deletion (even kind) or update (odd kind) adapter of one table, by id: 0/1 Movimento (Entry),
 * 2/3 Categoria (Account), 4/5 Conto, 6/7 Budget.
 */
public final class ChangeAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public ChangeAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    private String table() {
        // Kind 6 or 7 gives 3, which falls to Budget, as does any higher pair.
        switch (kind / 2) {
            case 0:
                return "Movimento";
            case 1:
                return "Categoria";
            case 2:
                return "Conto";
            default:
                return "Budget";
        }
    }

    @Override
    protected String createQuery() {
        // Even kinds give a delete by id with one placeholder.
        if (kind % 2 == 0) {
            return "DELETE FROM `" + table() + "` WHERE `id` = ?";
        }
        switch (kind / 2) {
            case 0:
                return Rows.updateSql("Movimento", Rows.MOVIMENTO_COLUMNS);
            case 1:
                return Rows.updateSql("Categoria", Rows.CATEGORIA_COLUMNS);
            case 2:
                return Rows.updateSql("Conto", Rows.CONTO_COLUMNS);
            default:
                return Rows.updateSql("Budget", Rows.BUDGET_COLUMNS);
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object row) {
        // A delete binds only the id; an update binds every column, then the id after them.
        boolean update = kind % 2 != 0;
        switch (kind / 2) {
            case 0:
                // On update, Rows.bind fills columns 1 to 17 and returns the id, which is bound at
                // 18 for the WHERE. The other tables use their column count plus one: 9, 14 and 8.
                // On delete the id goes to index 1.
                statement.bindLong(update ? 18 : 1, update ? Rows.bind(statement, (Entry) row) : ((Entry) row).id);
                break;
            case 1:
                statement.bindLong(update ? 9 : 1, update ? Rows.bind(statement, (Account) row) : ((Account) row).id);
                break;
            case 2:
                statement.bindLong(update ? 14 : 1, update ? Rows.bind(statement, (Conto) row) : ((Conto) row).id);
                break;
            default:
                statement.bindLong(update ? 8 : 1, update ? Rows.bind(statement, (Budget) row) : ((Budget) row).id);
                break;
        }
    }
}
