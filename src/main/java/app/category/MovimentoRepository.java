/*
 * Persists Movimento rows as Entry objects and resolves the categories and accounts those rows
 * point to. The no-argument constructor leaves every field null for later assignment, while the
 * database constructor builds the adapters. Every write runs in its own transaction on db and
 * commits only when the adapter returns normally. The list forms put the whole list into a single
 * transaction. The lookups fill id-keyed maps through Rows.fetch, using a RelationCallback whose
 * number selects the table.
 */
package app.category;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;

import com.dalvavo.kakebo2.db.KakeboDB_Impl;

import java.util.List;

import app.model.Entry;
import dao.ChangeAdapter;
import dao.InsertAdapter;
import dao.Rows;

/**
 * The Movimento DAO (rows as Entry): writes through its insertion, deletion and update adapters,
 * and the lookups of the categories (Categoria by id, as Account) and accounts (Conto by id, as
 * Conto) that the movement queries attach to each row.
 */
public class MovimentoRepository {
    /**
     * The database constructor gives both fields the same instance. The methods here read only db.
     */
    public RoomDatabase db;
    public RoomDatabase database;
    public InsertAdapter insertAdapter;
    public ChangeAdapter deleteAdapter;
    public ChangeAdapter updateAdapter;

    /**
     * All fields stay null after this constructor. Any method called before they are assigned
     * throws NullPointerException.
     */
    public MovimentoRepository() {
    }

    public MovimentoRepository(KakeboDB_Impl db) {
        this.db = db;
        this.database = db;
        // Insertion and deletion both pass 0, but to different adapter classes. Update passes 1.
        this.insertAdapter = new InsertAdapter(db, 0);
        this.deleteAdapter = new ChangeAdapter(db, 0);
        this.updateAdapter = new ChangeAdapter(db, 1);
    }

    public final void insert(Entry entry) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertAdapter.insert(entry);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * All entries are inserted in one transaction, so a failure on any of them also drops the ones
     * already inserted in this call.
     */
    public final void insert(List<Entry> entries) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertAdapter.insert(entries);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void update(Entry entry) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(entry);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void update(List<Entry> entries) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handleMultiple(entries);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void delete(Entry entry) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deleteAdapter.handle(entry);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void delete(List<Entry> entries) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deleteAdapter.handleMultiple(entries);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Fills each id key with its Categoria row (Account). */
    public final void loadAccounts(LongSparseArray map) {
        // The lookup is keyed on Categoria's own id column with false, whereas the DAOs' child
        // fetches key on a foreign column with true. Callback kind 0 is used here and 1 in
        // loadSettings.
        Rows.fetch(db, map, "Categoria", "id", false, new RelationCallback(this, 0));
    }

    /** Fills each id key with its Conto row. */
    public final void loadSettings(LongSparseArray map) {
        Rows.fetch(db, map, "Conto", "id", false, new RelationCallback(this, 1));
    }

    /**
     * Both relationship methods simply forward, so either name loads the same rows as the method
     * it calls.
     */
    public final void fetchRelationship(LongSparseArray map) {
        loadAccounts(map);
    }

    public final void fetchOtherRelationship(LongSparseArray map) {
        loadSettings(map);
    }
}
