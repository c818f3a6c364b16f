/*
 * Reorders a column's arguments into Room's TableInfo.Column constructor and keeps the result in
 * the public field for callers to read.
 */
package tableinfo;

import androidx.room.util.TableInfo;

/**
 * androidx.room.util.TableInfo.Column, with the arguments in the order the schema delegate writes
 * them: primary key position, created-from, name, type, default value, not null.
 */
public final class TableInfoColumn {
    public final TableInfo.Column column;

    public TableInfoColumn(int primaryKeyPosition, int createdFrom, String name, String type, String defaultValue, boolean notNull) {
        // A primary key position of 0 means the column is not part of the primary key.
        this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
}
