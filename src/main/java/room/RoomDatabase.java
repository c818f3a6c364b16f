/*
 * Exposes the database's invalidation tracker as a TableTracker field that is set when the
 * database is constructed.
 */
package room;

/**
 * androidx.room.RoomDatabase under the name the schema delegate and CategoryFragment use; its
 * invalidation tracker is read there as the field tracker.
 */
public abstract class RoomDatabase extends androidx.room.RoomDatabase {
    public final TableTracker tracker;

    protected RoomDatabase() {
        super();
        // Room's constructor has already built the tracker; if it is not a TableTracker, this cast
        // throws ClassCastException.
        this.tracker = (TableTracker) getInvalidationTracker();
    }
}
