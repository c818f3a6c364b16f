package app.adapter.month;

/**
 * The activity that receives the movement list's events (MainActivity). It declares no methods:
 * the callers cast it to MainActivity.
 */
public interface TransactionEventHandler {
}
