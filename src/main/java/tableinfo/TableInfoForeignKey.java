/*
 * Builds one Room foreign-key description in the constructor and exposes it through the public
 * field. The arguments keep Room's own order and are passed through unchanged.
 */
package tableinfo;

import androidx.room.util.TableInfo;

import java.util.List;

/**
 * androidx.room.util.TableInfo.ForeignKey under the name the schema delegate uses.
 */
public final class TableInfoForeignKey {
    public final TableInfo.ForeignKey foreignKey;

    public TableInfoForeignKey(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
        this.foreignKey = new TableInfo.ForeignKey(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
    }
}
