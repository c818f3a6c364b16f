package app.account.dialogs;

/**
 * Implemented by the host context, which BudgetSortDialog casts to this type in onAttach.
 */
public interface SortDialogListener {
}
