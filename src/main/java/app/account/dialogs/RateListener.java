package app.account.dialogs;

/**
 * Host of RateDialog (the main screen), cast in onAttach; its buttons cast it on to MainActivity.
 */
public interface RateListener {
}
