/*
 * Reads the Budget rows twice: first to collect the category ids, then, after the DAO's fetch
 * methods fill the two maps, again to build the Envelopes. Everything runs in one Room
 * transaction, so the relation lookups see the same data as the budget rows. The query is not
 * released after call, so the callable can run again until it is finalized.
 */
package dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model.Account;
import app.model.Budget;
import app.model.Envelope;

/**
 * Runs a Budget query in a transaction and gives each row as an Envelope with its category and
 * that category's movements: kind 0 the first row or null, any other kind the list of all rows.
 * The query is released when this object is finalized.
 */
public final class BudgetQueryCallable implements Callable {
    public final BudgetDao_Impl dao;
    public final RoomSQLiteQuery query;
    public final int kind;

    public BudgetQueryCallable(BudgetDao_Impl dao, RoomSQLiteQuery query, int kind) {
        this.dao = dao;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(db, query, true, null);
            try {
                LongSparseArray<Account> accounts = new LongSparseArray<>();
                LongSparseArray<ArrayList> entries = new LongSparseArray<>();
                // First pass: each distinct categoriaId gets a null Account slot and one empty
                // list. The containsKey check keeps a second budget of the same category from
                // replacing that list.
                while (cursor.moveToNext()) {
                    long categoriaId = cursor.getLong(cursor.getColumnIndexOrThrow("categoriaId"));
                    accounts.put(categoriaId, null);
                    if (!entries.containsKey(categoriaId)) {
                        entries.put(categoriaId, new ArrayList());
                    }
                }
                // Rewinds so the second pass reads the same rows from the start.
                cursor.moveToPosition(-1);
                // Ids with no Categoria row keep a null account; categories with no movements keep
                // an empty list.
                dao.fetchAccounts(accounts);
                dao.fetchEntries(entries);
                ArrayList<Envelope> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Budget budget = Rows.budget(cursor);
                    Envelope envelope = new Envelope();
                    envelope.budget = budget;
                    envelope.account = accounts.get(budget.categoriaId);
                    // Budgets of the same category share one list instance.
                    envelope.entries = entries.get(budget.categoriaId);
                    result.add(envelope);
                }
                // Marked before returning. The inner finally closes the cursor before the outer
                // one ends, and so commits, the transaction.
                db.setTransactionSuccessful();
                if (kind == 0) {
                    // Kind 0 gives the first Envelope, or null when no row matched.
                    return result.isEmpty() ? null : result.get(0);
                }
                return result;
            } finally {
                cursor.close();
            }
        } finally {
            db.endTransaction();
        }
    }

    @Override
    protected final void finalize() {
        query.release();
    }
}
