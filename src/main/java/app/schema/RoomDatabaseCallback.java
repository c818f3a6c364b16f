package app.schema;

import androidx.room.RoomDatabase;

/**
 * androidx.room.RoomDatabase.Callback under the name the schema delegate uses for the callbacks
 * it runs.
 */
public abstract class RoomDatabaseCallback extends RoomDatabase.Callback {
}
