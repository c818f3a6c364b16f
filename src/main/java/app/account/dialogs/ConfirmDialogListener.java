package app.account.dialogs;

/**
 * Implemented by the main screen, the host of the confirm dialogs.
 */
public interface ConfirmDialogListener {
}
