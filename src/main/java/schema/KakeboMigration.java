/*
 * Rebuilds each known table to the version 7 schema. Every table that exists is renamed to a
 * "_old" table, and all version 7 tables are then created. Each renamed table's rows are then
 * copied into the new table, column by column, and the old table is dropped.
 */
package schema;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.schema.SchemaDelegate;

/**
 * One step between two schema versions (kind numbers the step; it is not read here). The
 * tree keeps only the version 7 schema, so every step brings each table to it directly: an
 * existing table is rebuilt in the version 7 form with the rows it has, a missing one is created.
 * Columns it lacks get NULL, or 0 where version 7 wants a value; a later step rebuilds the tables
 * unchanged.
 */
public final class KakeboMigration extends Migration {
    /**
     * The tables are processed in this order, both when renaming and when copying.
     */
    private static final String[] TABLES = {"Movimento", "Conto", "Categoria", "Budget"};

    public final int kind;

    public KakeboMigration(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    /** Column name to "NOT NULL" flag, in table order. */
    private static Map<String, Boolean> columns(SupportSQLiteDatabase db, String table) {
        LinkedHashMap<String, Boolean> columns = new LinkedHashMap<>();
        Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)");
        try {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(cursor.getColumnIndexOrThrow("name")), cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0);
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        ArrayList<String> old = new ArrayList<>();
        for (String table : TABLES) {
            Map<String, Boolean> found = columns(db, table);
            if (!found.isEmpty()) {
                // Renaming frees the name, so createAllTables makes the new table under it.
                db.execSQL("ALTER TABLE `" + table + "` RENAME TO `" + table + "_old`");
                old.add(table);
            }
        }
        // Creates the version 7 tables that are missing (all of them but those just renamed).
        new SchemaDelegate(null).createAllTables(db);
        for (String table : old) {
            Map<String, Boolean> found = columns(db, table + "_old");
            StringBuilder names = new StringBuilder();
            StringBuilder values = new StringBuilder();
            ArrayList<Object> zeros = new ArrayList<>();
            // The new table's columns decide the copy, so a column that exists only in the old
            // table is dropped.
            for (Map.Entry<String, Boolean> column : columns(db, table).entrySet()) {
                String name = column.getKey();
                names.append(names.length() == 0 ? "" : ",").append('`').append(name).append('`');
                values.append(values.length() == 0 ? "" : ",");
                // For example, if the old table has a and b, and the new one has a NOT NULL, b
                // nullable and c NOT NULL, the result is columns a, b, c, values IFNULL(`a`, ?),
                // `b`, ? and bind arguments [0, 0].
                if (!column.getValue()) {
                    values.append(found.containsKey(name) ? "`" + name + "`" : "NULL");
                } else if (found.containsKey(name)) {
                    values.append("IFNULL(`").append(name).append("`, ?)");
                    // One 0 is added for each ? in the order it is written, so the bind arguments
                    // line up with the placeholders.
                    zeros.add(0);
                } else {
                    values.append("?");
                    zeros.add(0);
                }
            }
            db.execSQL("INSERT INTO `" + table + "` (" + names + ") SELECT " + values + " FROM `" + table + "_old`", zeros.toArray());
            // Dropped only after the copy, so a failing insert leaves the old rows in place.
            db.execSQL("DROP TABLE `" + table + "_old`");
        }
    }
}
