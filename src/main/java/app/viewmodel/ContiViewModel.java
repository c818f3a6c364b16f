/*
 * Both getters build their live query on the first call and then return the cached instance, so
 * repeated calls and the alias getters share one observation. Both run SELECT * FROM Conto.
 * QueryCallable's kind picks the mapping: 2 for Overview and 1 for plain Conto rows.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.room.RoomSQLiteQuery;

import com.dalvavo.kakebo2.db.KakeboDB;

import java.util.List;

import app.category.QueryCallable;
import app.model.Overview;
import app.model.Conto;

/**
 * The accounts: every Conto row with its movements (as Overview, under the getter names the
 * screens use), the plain rows, and the repository for the writes.
 */
public class ContiViewModel extends AndroidViewModel {
    public final KakeboDB db;
    public final ContiRepository repository;
    private TrackedLiveData<List<Overview>> conti;
    private TrackedLiveData<List<Conto>> rows;

    public ContiViewModel(Application application) {
        super(application);
        this.db = KakeboDB.getInstance(application);
        this.repository = new ContiRepository(db);
    }

    public final TrackedLiveData<List<Overview>> getContiLiveData() {
        if (conti == null) {
            QueryCallable callable = new QueryCallable(repository.accountDao, RoomSQLiteQuery.acquire("SELECT * FROM Conto", 0), 2);
            // Watches Movimento as well as Conto, so the overviews refresh when a movement
            // changes. The query runs in a transaction so its nested reads stay consistent.
            conti = new TrackedLiveData(db.getInvalidationTracker().createLiveData(new String[]{"Movimento", "Conto"}, true, callable));
        }
        return conti;
    }

    public final TrackedLiveData<List<Overview>> getAll() {
        return getContiLiveData();
    }

    public final TrackedLiveData<List<Overview>> getItems() {
        return getContiLiveData();
    }

    public final TrackedLiveData<List<Overview>> getLiveData() {
        return getContiLiveData();
    }

    public final TrackedLiveData<List<Conto>> getRepositoryLiveData() {
        if (rows == null) {
            QueryCallable callable = new QueryCallable(repository.accountDao, RoomSQLiteQuery.acquire("SELECT * FROM Conto", 0), 1);
            // Only changes to Conto rerun this query, and no transaction is used because only
            // plain rows are read.
            rows = new TrackedLiveData(db.getInvalidationTracker().createLiveData(new String[]{"Conto"}, false, callable));
        }
        return rows;
    }
}
