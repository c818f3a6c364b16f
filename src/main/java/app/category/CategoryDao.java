/*
 * Persists Categoria rows, held as Account objects, through three adapters built in the
 * constructor. Every write runs in a transaction that commits only when the adapter call returns
 * normally. insertAndReturnId differs only in returning the new row id. The three fetch methods
 * fill a LongSparseArray keyed by category id with related rows from Categoria, Movimento or
 * Budget. Each one passes itself as the callback, so any sub-map handed back is filled the same
 * way.
 */
package app.category;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;

import com.dalvavo.kakebo2.db.KakeboDB_Impl;

import java.util.List;

import app.model.Account;
import dao.ChangeAdapter;
import dao.InsertAdapter;
import dao.Rows;

/**
 * The Categoria DAO (rows as Account), with the relations the category queries attach: the
 * sub-categories (padreId), the movements (Movimento.categoriaId) and the budgets
 * (Budget.categoriaId) of each category.
 */
public final class CategoryDao {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final ChangeAdapter deleteAdapter;
    public final ChangeAdapter updateAdapter;

    /**
     * The second argument chooses each adapter's variant: insertion takes 1, deletion 2 and update
     * 3. MovimentoRepository's deletion and update adapters use 0 and 1.
     */
    public CategoryDao(KakeboDB_Impl database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 1);
        this.deleteAdapter = new ChangeAdapter(database, 2);
        this.updateAdapter = new ChangeAdapter(database, 3);
    }

    public final void insert(Account account) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(account);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Inserts a new category and gives its id. */
    public final long insertAndReturnId(Account account) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The return runs its finally first, so the transaction is closed before the caller
            // receives the id.
            long id = insertAdapter.insertAndReturnId(account);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    public final void update(Account account) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(account);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * One transaction covers the whole list, so if any row fails, none of the list's updates are
     * kept.
     */
    public final void update(List<Account> accounts) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(accounts);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void delete(Account account) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(account);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * As with the list update, the deletions commit together or not at all.
     */
    public final void delete(List<Account> accounts) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handleMultiple(accounts);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final void fetchItems(LongSparseArray map) {
        // The keys here are parent category ids, since the lookup column is each child row's
        // padreId.
        Rows.fetch(database, map, "Categoria", "padreId", true, relation -> {
            fetchItems((LongSparseArray) relation);
            return kotlin.Unit.INSTANCE;
        });
    }

    public final void fetchEntries(LongSparseArray map) {
        // The keys are category ids matched against each movement's categoriaId.
        Rows.fetch(database, map, "Movimento", "categoriaId", true, relation -> {
            fetchEntries((LongSparseArray) relation);
            return kotlin.Unit.INSTANCE;
        });
    }

    public final void fetchBudgets(LongSparseArray map) {
        // The keys are category ids matched against each budget's categoriaId.
        Rows.fetch(database, map, "Budget", "categoriaId", true, relation -> {
            fetchBudgets((LongSparseArray) relation);
            return kotlin.Unit.INSTANCE;
        });
    }
}
