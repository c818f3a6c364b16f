/*
 * Reacts to radio-button changes in two dialogs, chosen by mode. Mode 0 treats the owner as a
 * BudgetQuickDialog and records whether the planned option is checked; any other mode treats it as
 * a TipologiaDialog and sets its tipologia.
 */
package app.account.dialogs;

import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.dalvavo.kakebo2.R;

public final class MovementFilterListener implements RadioGroup.OnCheckedChangeListener {

    public final int mode;
    public final DialogFragment owner;

    public MovementFilterListener(DialogFragment owner, int index) {
        this.mode = index;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0 -> {
                boolean showPlanned = checkedId == R.id.radio_planned;
                BudgetQuickDialog dialog = (BudgetQuickDialog) owner;
                dialog.plannedOnly = showPlanned;
                // The same flag drives the adapter's highlightFirst, and notifyDataSetChanged
                // redraws every row because no single item changed.
                dialog.adapter.highlightFirst = showPlanned;
                dialog.adapter.notifyDataSetChanged();
            }
            default -> {
                TipologiaDialog dialog = (TipologiaDialog) owner;
                // instant_radio sets tipologia to 0, and every other button sets it to 1.
                if (checkedId == R.id.instant_radio) {
                    dialog.tipologia = 0;
                } else {
                    dialog.tipologia = 1;
                }
            }
        }
    }
}
