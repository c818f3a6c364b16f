package app.account.dialogs;

/**
 * Implemented by the host of the budget screens (the Budget tab and its dialogs).
 */
public interface BudgetActionListener {
}
