package room;

import w0.k_2;

/**
 * androidx.room.RoomDatabase under the name the schema delegate and CategoryFragment use; its
 * invalidation tracker is read there as the field tracker.
 */
public abstract class RoomDatabase extends androidx.room.RoomDatabase {
    public final k_2 tracker;

    protected RoomDatabase() {
        super();
        this.tracker = (k_2) getInvalidationTracker();
    }
}
