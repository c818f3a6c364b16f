/*
 * Writes Conto rows through adapters that are assigned from outside, each write in its own
 * transaction, and loads the account-to-movement relation. All fields must be set before the first
 * call. A write that throws skips setTransactionSuccessful, so endTransaction rolls it back.
 */
package app.category;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;

import java.util.List;

import app.model.Conto;
import dao.ChangeAdapter;
import dao.InsertAdapter;
import dao.Rows;

/**
 * The Conto DAO. KakeboDB_Impl sets the database and the adapters on its
 * fields.
 */
public final class AccountDao {
    /**
     * Every method here reads only db, so a null db fails on the first call. The separate database
     * field is never read in this class.
     */
    public RoomDatabase db;
    public RoomDatabase database;
    public InsertAdapter insertAdapter;
    public ChangeAdapter deleteAdapter;
    public ChangeAdapter updateAdapter;

    public final void insert(Conto settings) {
        // This check runs before the transaction opens, so a call that is not allowed fails before
        // anything is written.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertAdapter.insert(settings);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void update(Conto settings) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(settings);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The whole list goes through one transaction, so either all rows are updated or none are.
     */
    public final void update(List<Conto> settings) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handleMultiple(settings);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void delete(Conto settings) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deleteAdapter.handle(settings);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Adds to each account id's list the Movimento rows (Entry) of that account. */
    public final void fetchRelationship(LongSparseArray map) {
        // The callback passes each sub-map that Rows.fetch hands back to this same method. Every
        // part is therefore filled with the same table, column and flag.
        Rows.fetch(db, map, "Movimento", "contoId", true, relation -> {
            fetchRelationship((LongSparseArray) relation);
            return kotlin.Unit.INSTANCE;
        });
    }
}
