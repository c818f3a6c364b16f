package app.account.dialogs;

/**
 * Implemented by the main screen, the host of the filter dialogs.
 */
public interface FilterDialogListener {
}
