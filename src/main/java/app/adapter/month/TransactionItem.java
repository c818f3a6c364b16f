/*
 * Lets a movement record sit in the mixed row list as a movement row.
 */
package app.adapter.month;

import app.model.Record;

public final class TransactionItem extends Record implements ListItem {

    @Override
    public final int getType() {
        // Type 1 marks this row as an entry rather than a header.
        return 1;
    }
}
