package app.account.dialogs;

/**
 * Host of ExportCsvDialog (the main screen), cast in onAttach; its OK (app.plug.ClickHandler 7) casts it on to MainActivity.
 */
public interface ExportCsvHost {
}
