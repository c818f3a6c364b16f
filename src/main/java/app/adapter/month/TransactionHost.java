package app.adapter.month;

/**
 * The activity hosting the movement list and the movement dialogs (MainActivity). It declares no
 * methods: the callers cast it to MainActivity.
 */
public interface TransactionHost {
}
