package app.adapter.month;

/**
 * A row of the movement list: 0 date header, 1 movement, 2 planned-movements action row.
 */
public interface ListItem {
    /**
     * Implementations return a fixed code for their class, and TransactionItem always returns 1.
     */
    int getType();
}
