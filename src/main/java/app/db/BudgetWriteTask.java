/*
 * Carries a repository, a budget and a mode so the write can be queued on another thread. run
 * picks exactly one repository call from the mode.
 */
package app.db;

import app.account.dialogs.BudgetRepository;
import app.model.Budget;

/**
 * Writes one budget through the repository, off the main thread: mode 0 inserts it (id 0), 1
 * updates it, 2 deletes it.
 */
public final class BudgetWriteTask implements Runnable {
    public final BudgetRepository repository;
    public final Budget budget;
    public final int mode;

    public BudgetWriteTask(BudgetRepository repository, Budget budget, int mode) {
        this.repository = repository;
        this.budget = budget;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                repository.insert(budget);
                break;
            case 1:
                repository.update(budget);
                break;
            // Any mode other than 0 or 1 deletes the budget, not only mode 2.
            default:
                repository.delete(budget);
                break;
        }
    }
}
