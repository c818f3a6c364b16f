package app.account.dialogs;

/**
 * Implemented by the main screen: the host of the period dialogs.
 */
public interface PeriodDialogListener extends PeriodoListener, CustomPeriodListener {
}
