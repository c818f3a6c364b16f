/*
 * Builds the Movement objects the editor uses from Entry rows. Repository.getMovement runs a Room
 * query by id on the Movimento table and converts the first row with toMovement.
 * Repository.getNotes copies the inherited notes list. toMovement is static and reads nothing but
 * its argument, so it works on any Entry.
 */
package com.app.core.viewmodel;

import android.app.Application;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import com.app.core.model.Movement;

import app.category.TransactionQuery;
import app.model.Entry;
import app.viewmodel.EntryViewModel;
import app.viewmodel.TrackedLiveData;

/**
 * The movements for the older movement editor (repository.dao): one movement by id, and the notes
 * already written (EntryViewModel.getNotes).
 */
public class MovementViewModel extends EntryViewModel {
    public final Repository repository = new Repository();

    public MovementViewModel(Application application) {
        super(application);
    }

    /**
     * A Movimento row (app.model.Entry) as an older Movement: an expense's negative amounts are
     * given positive; the amount in the movement's currency is amountPrimary when it has one.
     */
    public static Movement toMovement(Entry entry) {
        Movement movement = new Movement();
        movement.id = entry.id;
        movement.accountId = entry.contoId;
        movement.categoryId = entry.categoriaId;
        movement.subcategoryId = entry.sottocategoriaId;
        movement.date = entry.date;
        movement.note = entry.note;
        movement.type = entry.tipo;
        movement.depositAccountId = entry.contoPrelievoId;
        movement.currencyCode = entry.currencyCode;
        // For example, an expense stored as -12.50 gives a convertedAmount of 12.50.
        movement.convertedAmount = Math.abs(entry.amount);
        // When there is a currencyCode, amount takes the absolute amountPrimary and
        // convertedAmount keeps amount. Without one, both fields hold the same value.
        movement.amount = entry.currencyCode != null ? Math.abs(entry.amountPrimary) : movement.convertedAmount;
        // An entry with no recurrence, or one of type NO_REPEAT, leaves movement.recurrence as new
        // Movement() left it.
        if (entry.recurrence != null && entry.recurrence.type != app.model.Recurrence.NO_REPEAT) {
            // The count per step and the Calendar field in type are copied across unchanged.
            movement.recurrence.repetitions = entry.recurrence.count;
            movement.recurrence.calendarField = entry.recurrence.type;
        }
        return movement;
    }

    public final class Repository {
        public final Repository dao = this;

        /** The movement with the given id, or null. */
        public TrackedLiveData<Movement> getMovement(int id) {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Movimento WHERE id = ?", 1);
            // The id is bound to the single placeholder; SQLite argument indexes start at 1.
            query.bindLong(1, id);
            TransactionQuery callable = new TransactionQuery(MovementViewModel.super.repository.dao, query, 3);
            // The invalidation tracker reruns the query whenever the Movimento table changes, so
            // an observer sees later edits to the row.
            TrackedLiveData<List<Entry>> rows = new TrackedLiveData(db.getInvalidationTracker().createLiveData(new String[]{"Movimento"}, false, callable));
            // An id with no row yields null rather than an empty Movement; if there are several
            // rows, only the first is used.
            return app.budget.core.viewmodel.AccountViewModel.map(rows, entries -> entries.isEmpty() ? null : toMovement(entries.get(0)));
        }

        public TrackedLiveData<List<String>> getNotes() {
            // Each emitted list is copied into a new ArrayList, so callers can change their copy
            // without altering the list they were given.
            return app.budget.core.viewmodel.AccountViewModel.map(MovementViewModel.this.getNotes(), notes -> new ArrayList<>(notes));
        }
    }
}
