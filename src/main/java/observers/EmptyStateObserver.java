/*
 * Refreshes BudgetQuickDialog each time the stored budgets change. It stores the full list on the
 * dialog, filters it for the month shown, and sums the budgets that match the dialog's movement
 * type and start date. It then creates the adapter on the first call, or swaps its items later,
 * and finally updates the empty state and confirm button from the new filtered list.
 */
package observers;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.List;

import app.account.dialogs.BudgetQuickDialog;
import app.budget.ui.AnimatedAdapter;
import app.model.Envelope;
import com.dalvavo.kakebo2.util.KakeboUtils;

/**
 * Receives every stored budget (as Envelope) for BudgetQuickDialog: keeps the budgets of the
 * month shown (BudgetQuickDialog.filterMovements), lists them with AnimatedAdapter, shows that
 * month in monthView and in totalView the total of the budgets of the dialog's own period, then
 * updates the empty state and the confirm button.
 */
public final class EmptyStateObserver implements Observer<List> {
    public final BudgetQuickDialog dialog;
    public final TextView monthView;
    public final TextView totalView;

    public EmptyStateObserver(BudgetQuickDialog dialog, TextView monthView, TextView totalView) {
        this.dialog = dialog;
        this.monthView = monthView;
        this.totalView = totalView;
    }

    @Override
    public final void onChanged(List budgets) {
        // The dialog's view is gone: nothing to show.
        if (dialog.recyclerView == null) return;
        // The full list is kept on the dialog, since filterMovements reads it from there.
        dialog.movements = budgets;
        dialog.filteredMovements = BudgetQuickDialog.filterMovements(dialog, 0);

        // The total runs over all budgets, not the filtered list. For example, budgets of 50 and
        // 30 with the dialog's type and start date, plus 20 for another start date, give 80.
        double total = 0;
        for (Object o : budgets) {
            Envelope envelope = (Envelope) o;
            // Budgets with no account are skipped, and dates are compared with equals, so an exact
            // match of startDate is needed.
            if (envelope.account != null && envelope.account.tipoMovimento == dialog.movementType
                    && envelope.budget.startDate.equals(dialog.startDate)) {
                total += envelope.budget.amount;
            }
        }
        totalView.setText(KakeboUtils.formatCurrency(dialog.requireContext(), total, null));
        monthView.setText(KakeboUtils.formatMonthYear(dialog.currentDate.getTime()));

        // The adapter is created only on the first call. Later calls replace its items and redraw
        // everything, so the RecyclerView keeps the same adapter and highlightFirst is set only
        // once.
        if (dialog.adapter == null) {
            dialog.adapter = new AnimatedAdapter(dialog.requireContext(), dialog.filteredMovements);
            dialog.adapter.highlightFirst = dialog.plannedOnly;
            dialog.recyclerView.setAdapter(dialog.adapter);
        } else {
            dialog.adapter.items = dialog.filteredMovements;
            dialog.adapter.notifyDataSetChanged();
        }
        // These run last, so both read the filtered list and adapter just set.
        BudgetQuickDialog.updateEmptyState(dialog);
        BudgetQuickDialog.updateConfirmButton(dialog);
    }
}
