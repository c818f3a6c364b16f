/*
 * Handles the quick budget dialog's month arrows: mode 0 steps forward and any other mode steps
 * back. Each click calls filterMovements to move owner.currentDate and rebuild the filtered list,
 * hands that list to the adapter and redraws it, relabels the month, then refreshes the empty view
 * and the OK button.
 */
package app.account.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import com.dalvavo.kakebo2.util.KakeboUtils;

public final class MonthChangeListener implements View.OnClickListener {

    public final int mode;
    public final TextView label;
    public final Button button;
    public final BudgetQuickDialog owner;

    public MonthChangeListener(BudgetQuickDialog owner, TextView label, Button button, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.label = label;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // Passa al mese successivo
                owner.filteredMovements = BudgetQuickDialog.filterMovements(owner, 1);
                owner.adapter.items = owner.filteredMovements;
                owner.adapter.notifyDataSetChanged();
                final String monthYear = KakeboUtils.formatMonthYear(owner.currentDate.getTime());
                label.setText(monthYear);

                // Nasconde il pulsante successivo
                Calendar nextMonth = Calendar.getInstance();
                nextMonth.setTime(owner.currentDate);
                nextMonth.add(Calendar.MONTH, 1);
                // Hides the button when currentDate is exactly one month before startDate; with
                // startDate 1 June, stepping forward onto 1 May hides it.
                if (nextMonth.getTime().equals(owner.startDate)) {
                    button.setVisibility(View.INVISIBLE);
                }
                BudgetQuickDialog.updateEmptyState(owner);
                BudgetQuickDialog.updateConfirmButton(owner);
            }
            default -> {
                // Passa al mese precedente
                owner.filteredMovements = BudgetQuickDialog.filterMovements(owner, -1);
                owner.adapter.items = owner.filteredMovements;
                owner.adapter.notifyDataSetChanged();
                final String monthYear = KakeboUtils.formatMonthYear(owner.currentDate.getTime());
                label.setText(monthYear);
                // A back step always leaves a later month to return to, so the next button is
                // shown.
                button.setVisibility(View.VISIBLE);
                BudgetQuickDialog.updateEmptyState(owner);
                BudgetQuickDialog.updateConfirmButton(owner);
            }
        }
    }
}
