package app.account.dialogs;

/**
 * Implemented by the main screen, the host of the account dialogs.
 */
public interface AccountDialogListener {
}
