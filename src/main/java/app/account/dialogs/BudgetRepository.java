/*
 * Passes each Budget straight to a DAO built over the given database, with no caching, checks or
 * threading in between, so callers choose the thread.
 */
package app.account.dialogs;

import com.dalvavo.kakebo2.db.KakeboDB;

import app.model.Budget;
import dao.BudgetDao_Impl;

/**
 * The budgets' repository of the view models: the Budget DAO and its writes, which must run off
 * the main thread.
 */
public final class BudgetRepository {
    public final BudgetDao_Impl budgetDao;

    public BudgetRepository(KakeboDB db) {
        // Each repository builds its own DAO instance over the database object it is given.
        this.budgetDao = new BudgetDao_Impl(db);
    }

    public final void insert(Budget budget) {
        budgetDao.insert(budget);
    }

    public final void update(Budget budget) {
        budgetDao.update(budget);
    }

    public final void delete(Budget budget) {
        budgetDao.delete(budget);
    }
}
