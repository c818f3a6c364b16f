package app.account.dialogs;

/**
 * Host of CustomPeriodDialog (the main screen), cast in onAttach; its OK (app.plug.ClickHandler 11) casts it on to MainActivity.
 */
public interface CustomPeriodListener {
}
