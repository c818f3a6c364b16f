package w0;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import java.util.ArrayList;

/**
 * androidx.room.RoomDatabase.Builder under its short name: a adds a migration, d holds the
 * callbacks to add, b adds them and builds.
 */
public class n_2<T extends RoomDatabase> extends RoomDatabase.Builder<T> {
    public final ArrayList<RoomDatabase.Callback> d = new ArrayList<>();

    public n_2(Context context, Class<T> klass, String name) {
        super(context, klass, name);
    }

    public final n_2<T> a(Migration migration) {
        addMigrations(migration);
        return this;
    }

    public final T b() {
        for (RoomDatabase.Callback callback : d) {
            addCallback(callback);
        }
        return build();
    }
}
