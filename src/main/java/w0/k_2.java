package w0;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import app.viewmodel.TrackedLiveData;

/**
 * androidx.room.InvalidationTracker under its short name; observeTables is createLiveData,
 * wrapped as the callers observe it (with d).
 */
public class k_2 extends InvalidationTracker {
    public k_2(RoomDatabase database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
        super(database, shadowTablesMap, viewTables, tableNames);
    }

    public final <T> TrackedLiveData<T> observeTables(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        return new TrackedLiveData<>(createLiveData(tableNames, inTransaction, computeFunction));
    }
}
