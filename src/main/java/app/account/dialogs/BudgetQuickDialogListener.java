package app.account.dialogs;

/**
 * Implemented by the host context, which BudgetQuickDialog casts to this type in onAttach.
 */
public interface BudgetQuickDialogListener {
}
