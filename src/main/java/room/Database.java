package room;

/**
 * androidx.room.RoomDatabase under the name the period and currency dialogs use (they read
 * invalidationTracker).
 */
public abstract class Database extends app.room.RoomDatabase {
}
