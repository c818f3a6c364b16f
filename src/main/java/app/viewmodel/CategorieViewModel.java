/*
 * Opens the shared database on construction and wraps it in an EntryDao for the writes.
 * getCategorie builds the live query on its first call and caches it, so every alias getter
 * returns the same instance and all observers share one query. Room reruns the query whenever
 * Movimento, Budget or Categoria changes, because those tables are handed to the invalidation
 * tracker.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.room.RoomSQLiteQuery;

import com.dalvavo.kakebo2.db.KakeboDB;

import java.util.List;

import app.category.CategoryCallable;
import app.dao.EntryDao;
import app.model.Plan;

/**
 * The categories: every top-level category with its sub-categories and movements (as Plan,
 * under the getter names the screens use), and the repository for the writes.
 */
public class CategorieViewModel extends AndroidViewModel {
    public static final String TOP_LEVEL = "SELECT * FROM Categoria WHERE padreId = 0";
    public static final String[] TABLES = {"Movimento", "Budget", "Categoria"};

    public final KakeboDB db;
    public final EntryDao repository;
    private TrackedLiveData<List<Plan>> plans;

    public CategorieViewModel(Application application) {
        super(application);
        this.db = KakeboDB.getInstance(application);
        this.repository = new EntryDao(db);
    }

    /** A live query of the top-level categories, mapped as CategoryCallable's kind. */
    protected final TrackedLiveData topLevel(int kind) {
        // Acquired with zero arguments because TOP_LEVEL has no bind parameters.
        CategoryCallable callable = new CategoryCallable(repository.dao, RoomSQLiteQuery.acquire(TOP_LEVEL, 0), kind);
        // True runs the callable inside a transaction, so its nested reads all see one consistent
        // state of the tables.
        return new TrackedLiveData(db.getInvalidationTracker().createLiveData(TABLES, true, callable));
    }

    public final TrackedLiveData<List<Plan>> getCategorie() {
        if (plans == null) {
            plans = topLevel(1);
        }
        return plans;
    }

    public TrackedLiveData getCategories() {
        return getCategorie();
    }

    public final TrackedLiveData<List<Plan>> getAll() {
        return getCategorie();
    }

    public final TrackedLiveData<List<Plan>> getItems() {
        return getCategorie();
    }

    public final TrackedLiveData<List<Plan>> getLiveData() {
        return getCategorie();
    }

    public final TrackedLiveData<List<Plan>> getCategoriesLiveData() {
        return getCategorie();
    }
}
