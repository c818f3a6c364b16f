package app.account.dialogs;

/**
 * Implemented by the host of EditBudgetBottomSheet, which casts its context to this type in
 * onAttach. The save button calls prepareBudgetUpdate before the budget is written.
 */
public interface EditBudgetListener {
    /**
     * Takes no arguments and returns nothing, so the host works only from its own state.
     */
    void prepareBudgetUpdate();
}
