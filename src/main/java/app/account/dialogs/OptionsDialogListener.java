package app.account.dialogs;

/**
 * Implemented by the main screen: the host of the options dialogs (rate the app, export CSV).
 */
public interface OptionsDialogListener extends RateListener, ExportCsvHost {
}
