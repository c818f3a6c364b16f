/*
 * Handles the positive button of a question about a target category (a Plan), asked by the editor
 * reached through listener.activity. All changes start from the editor's originalState. Movements
 * are re-pointed to the target and sent to budgetViewModel.update. Subcategories are re-parented
 * and queued on KakeboDB.executor. The category is then either deleted or moved under the target,
 * and the editor finishes without waiting for the queued writes.
 */
package app.plug;

import android.content.DialogInterface;

import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.db.KakeboDB;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CategoriaClickListener;
import app.model.Account;
import app.model.Budget;
import app.model.Entry;
import app.model.Plan;
import app.tasks.SaveAccountTask;
import app.tasks.SaveListTask;
import dao.BudgetDao_Impl;

/**
 * OK of the category editor's questions about another category (the target). Code 2 merges the
 * edited category into the target: its movements and subcategories go to the target and the
 * category is deleted with its budgets. Code 3 makes the edited category a subcategory of the
 * target: its movements go to the target under it, its own subcategories become the target's.
 * Either way the editor closes.
 */
public final class ConfirmActionListener implements DialogInterface.OnClickListener {

    public final int code;
    public final CategoriaClickListener listener;
    public final Plan target;
    public final boolean flag;

    public ConfirmActionListener(int code, CategoriaClickListener listener, Plan target, boolean flag) {
        this.code = code;
        this.listener = listener;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditCategoriaActivity activity = listener.activity;
        Account category = activity.originalState.account;
        int targetId = target.account.id;

        // The list is copied, but the Entry objects inside are shared, so the edits below also
        // change the ones in originalState.
        ArrayList<Entry> entries = new ArrayList<>(activity.originalState.entries);
        for (Entry entry : entries) {
            entry.categoriaId = targetId;
            // With any code other than 2, a movement with no subcategory (0) gets the moved
            // category's id. Example: with target 12 and category 7, an entry with
            // sottocategoriaId 0 ends as 12/7 under code 3 and as 12/0 under code 2.
            if (code != 2 && entry.sottocategoriaId == 0) {
                entry.sottocategoriaId = category.id;
            }
        }
        activity.budgetViewModel.update(entries);

        ArrayList<Account> items = new ArrayList<>(activity.originalState.items);
        for (Account item : items) {
            // Every subcategory of the edited category gets the target as its parent, and mode 0
            // saves them.
            item.padreId = targetId;
        }
        KakeboDB.executor.execute(new SaveListTask(activity.viewModel.repository, items, 0));

        // Every code other than 2 takes the subcategory branch, not only 3.
        if (code == 2) {
            deleteBudgets(activity, activity.originalState.budgets);
            KakeboDB.executor.execute(new SaveAccountTask(activity.viewModel.repository, category, 2));
        } else {
            category.padreId = targetId;
            // The moved category also takes the target's tipoMovimento, so it matches its new
            // parent.
            category.tipoMovimento = target.account.tipoMovimento;
            KakeboDB.executor.execute(new SaveAccountTask(activity.viewModel.repository, category, 0));
        }
        activity.finish();
    }

    /** Deletes a category's budgets on the database executor. */
    public static void deleteBudgets(EditCategoriaActivity activity, List<Budget> budgets) {
        // A DAO is built directly on the database instance, and the budgets are copied, so the
        // caller's list can change after this returns without affecting the delete.
        BudgetDao_Impl dao = new BudgetDao_Impl(KakeboDB.getInstance(activity.getApplication()));
        List<Budget> copy = new ArrayList<>(budgets);
        KakeboDB.executor.execute(() -> dao.delete(copy));
    }
}
