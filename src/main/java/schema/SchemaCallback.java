/*
 * Queues default data to be seeded when Room first creates the database. The kind picks the
 * DefaultDataSeeder task, and the task runs on the shared executor, not inside onCreate.
 */
package schema;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalvavo.kakebo2.db.KakeboDB;

import app.category.DefaultDataSeeder;
import app.schema.RoomDatabaseCallback;

/**
 * Seeds a newly created database on the shared executor: kind 1 the default categories
 * (DefaultDataSeeder task 0), kind 2 the default accounts (task 1). The seeder reads
 * KakeboDB.INSTANCE, so it runs after getInstance has returned.
 */
public final class SchemaCallback extends RoomDatabaseCallback {
    public final int kind;

    public SchemaCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // kind - 1 maps kind 1 to task 0 and kind 2 to task 1.
        KakeboDB.executor.execute(new DefaultDataSeeder(kind - 1));
    }
}
