/*
 * Adds observeTables, which wraps the LiveData Room builds for a table query in a TrackedLiveData.
 */
package room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import app.viewmodel.TrackedLiveData;

/**
 * The database's invalidation tracker; observeTables is createLiveData, wrapped as the callers
 * observe it (with d).
 */
public class TableTracker extends InvalidationTracker {
    public TableTracker(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
        super(database, shadowTablesMap, viewTables, tableNames);
    }

    public final <T> TrackedLiveData<T> observeTables(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        // The compute function is rerun by Room whenever one of the named tables changes.
        return new TrackedLiveData<>(createLiveData(tableNames, inTransaction, computeFunction));
    }
}
