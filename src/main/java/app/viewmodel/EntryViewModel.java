/*
 * The writes are posted to KakeboDB.executor and return at once, so callers never wait and
 * failures are not reported back to them. getNotes builds its query on the first call and caches
 * it. getEntries returns that same list of notes.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.room.RoomSQLiteQuery;

import com.dalvavo.kakebo2.db.KakeboDB;

import java.util.ArrayList;
import java.util.List;

import app.category.TransactionQuery;
import app.model.Entry;

/**
 * The movements: the repository (also under the name dataSource), the notes already written
 * (for the note suggestions) and the writes of several movements, run on the database executor.
 */
public class EntryViewModel extends AndroidViewModel {
    public final KakeboDB db;
    public final EntryRepository repository;
    public final EntryRepository dataSource;
    private TrackedLiveData<List<String>> notes;

    public EntryViewModel(Application application) {
        super(application);
        this.db = KakeboDB.getInstance(application);
        this.repository = new EntryRepository(db);
        this.dataSource = repository;
    }

    public final TrackedLiveData<List<String>> getNotes() {
        if (notes == null) {
            // DISTINCT and ORDER BY give each non-null note once, in alphabetical order; only
            // changes to Movimento rerun the query.
            TransactionQuery callable = new TransactionQuery(repository.dao, RoomSQLiteQuery.acquire("SELECT DISTINCT note FROM Movimento WHERE note IS NOT NULL ORDER BY note", 0), 1);
            notes = new TrackedLiveData(db.getInvalidationTracker().createLiveData(new String[]{"Movimento"}, false, callable));
        }
        return notes;
    }

    public final TrackedLiveData<List<String>> getEntries() {
        return getNotes();
    }

    public final void insert(Entry entry) {
        // The entry is captured by reference, so changes made to it before the executor runs are
        // written too.
        KakeboDB.executor.execute(() -> repository.insert(entry));
    }

    public final void update(List<Entry> entries) {
        // Copies the list so that changes the caller makes to it afterwards do not affect the
        // pending write.
        List<Entry> copy = new ArrayList<>(entries);
        KakeboDB.executor.execute(() -> repository.update(copy));
    }

    public final void updateAll(List<Entry> entries) {
        update(entries);
    }

    public final void delete(List<Entry> entries) {
        List<Entry> copy = new ArrayList<>(entries);
        KakeboDB.executor.execute(() -> repository.delete(copy));
    }

    public final void deleteAll(List<Entry> entries) {
        delete(entries);
    }
}
