/*
 * Builds a Room index description from a name and its column list, and exposes it through the
 * public field.
 */
package tableinfo;

import androidx.room.util.TableInfo;

import java.util.List;

/**
 * androidx.room.util.TableInfo.Index (not unique) under the name the schema delegate uses.
 */
public final class TableInfoIndex {
    public final TableInfo.Index index;

    public TableInfoIndex(String name, List<String> columns) {
        this.index = new TableInfo.Index(name, false, columns);
    }
}
