/*
 * Each write method runs one adapter call inside its own Room transaction.
 * setTransactionSuccessful is reached only if the call returns, and endTransaction in finally then
 * commits or rolls back. The adapters come from kind numbers (InsertAdapter 3, ChangeAdapter 6 and
 * 7), which select the Budget table in those classes. The two fetch methods fill relation maps for
 * BudgetQueryCallable, which calls them inside its own transaction.
 */
package dao;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;

import java.util.List;

import app.model.Budget;

/**
 * The Budget DAO, with the category (Categoria by id, as Account) and the movements
 * (Movimento.categoriaId) that the budget queries attach to each budget.
 */
public final class BudgetDao_Impl {
    public final RoomDatabase db;
    public final InsertAdapter insertAdapter;
    public final ChangeAdapter deleteAdapter;
    public final ChangeAdapter updateAdapter;

    public BudgetDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new InsertAdapter(db, 3);
        this.deleteAdapter = new ChangeAdapter(db, 6);
        this.updateAdapter = new ChangeAdapter(db, 7);
    }

    public final void insert(Budget budget) {
        // Room throws here if a suspending (coroutine) transaction is open on this thread.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertAdapter.insert(budget);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void update(Budget budget) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(budget);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void delete(Budget budget) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deleteAdapter.handle(budget);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void delete(List<Budget> budgets) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The whole list goes in one transaction, so a failure on any budget rolls back every
            // delete.
            deleteAdapter.handleMultiple(budgets);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void fetchAccounts(LongSparseArray map) {
        // Fills each id's slot with its Categoria row, or leaves it null if there is none. For
        // oversized maps, Rows.fetch calls back into this method with smaller chunks.
        Rows.fetch(db, map, "Categoria", "id", false, relation -> {
            fetchAccounts((LongSparseArray) relation);
            return kotlin.Unit.INSTANCE;
        });
    }

    public final void fetchEntries(LongSparseArray map) {
        // List mode: each key must already hold an ArrayList, to which every Movimento with that
        // categoriaId is appended.
        Rows.fetch(db, map, "Movimento", "categoriaId", true, relation -> {
            fetchEntries((LongSparseArray) relation);
            return kotlin.Unit.INSTANCE;
        });
    }
}
