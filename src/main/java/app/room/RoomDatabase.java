/*
 * Copies the inherited tracker into invalidationTracker once, at construction. A later
 * reassignment of tracker does not show up there.
 */
package app.room;

import room.TableTracker;

/**
 * androidx.room.RoomDatabase under the name EditCategoriaActivity uses, with the invalidation
 * tracker as the field invalidationTracker.
 */
public abstract class RoomDatabase extends room.RoomDatabase {
    public final TableTracker invalidationTracker;

    protected RoomDatabase() {
        super();
        this.invalidationTracker = tracker;
    }
}
