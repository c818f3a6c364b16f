package app.account.dialogs;

/**
 * Host of PeriodoDialog (the main screen), cast in onAttach; its buttons cast it on to MainActivity.
 */
public interface PeriodoListener {
}
