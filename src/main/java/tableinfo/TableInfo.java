/*
 * Wraps Room's TableInfo so that the schema check can build the expected table from wrapped
 * columns, foreign keys and indices. It can then compare that with the table that read finds.
 * Equality, hashing and text all come from the wrapped Room object.
 */
package tableinfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * androidx.room.util.TableInfo under the name the schema delegate uses: the expected description
 * of a table, compared with what read finds in the database.
 */
public final class TableInfo {
    public final androidx.room.util.TableInfo info;

    /**
     * Used only by read, to wrap a TableInfo that Room has already built.
     */
    private TableInfo(androidx.room.util.TableInfo info) {
        this.info = info;
    }

    /**
     * Each wrapper is unwrapped into Room's own type, so the result holds only Room objects.
     * Duplicate foreign keys or indices merge in the sets.
     */
    public TableInfo(String name, Map<String, TableInfoColumn> columns, Set<TableInfoForeignKey> foreignKeys, Set<TableInfoIndex> indices) {
        HashMap<String, androidx.room.util.TableInfo.Column> realColumns = new HashMap<>();
        for (Map.Entry<String, TableInfoColumn> column : columns.entrySet()) {
            realColumns.put(column.getKey(), column.getValue().column);
        }
        HashSet<androidx.room.util.TableInfo.ForeignKey> realForeignKeys = new HashSet<>();
        for (TableInfoForeignKey foreignKey : foreignKeys) {
            realForeignKeys.add(foreignKey.foreignKey);
        }
        HashSet<androidx.room.util.TableInfo.Index> realIndices = new HashSet<>();
        for (TableInfoIndex index : indices) {
            realIndices.add(index.index);
        }
        this.info = new androidx.room.util.TableInfo(name, realColumns, realForeignKeys, realIndices);
    }

    /**
     * Reads the table's current columns, keys and indices from the database.
     */
    public static TableInfo read(SupportSQLiteDatabase database, String tableName) {
        return new TableInfo(androidx.room.util.TableInfo.read(database, tableName));
    }

    @Override
    public boolean equals(Object other) {
        // Two wrappers are equal when their Room infos are equal, so Room decides whether the
        // expected and found tables match.
        return other instanceof TableInfo && info.equals(((TableInfo) other).info);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same wrapped object.
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
