/*
 * A serializable list item with no data, reported as kind 2.
 */
package app.adapter.month;

import java.io.Serializable;

public final class TotalItem implements ListItem, Serializable {
    @Override
    public final int getType() {
        return 2;
    }
}
