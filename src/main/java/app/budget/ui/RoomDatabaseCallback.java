package app.budget.ui;

/**
 * Implemented by the context of SelectionAdapter, which casts it to this type in its constructor.
 */
public interface RoomDatabaseCallback {
}
