package app.room;

import w0.k_2;

/**
 * androidx.room.RoomDatabase under the name EditCategoriaActivity uses, with the invalidation
 * tracker as the field invalidationTracker.
 */
public abstract class RoomDatabase extends room.RoomDatabase {
    public final k_2 invalidationTracker;

    protected RoomDatabase() {
        super();
        this.invalidationTracker = tracker;
    }
}
