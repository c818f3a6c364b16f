/*
 * Handles the period buttons of PeriodoDialog. Codes 0 to 3 store an interval type on the host and
 * close the dialog. Code 4 applies the dialog's selected date span straight to the activity's
 * movement filter and refreshes the screen. Any other code opens CustomPeriodDialog seeded with
 * the dialog's start and end dates. The listener is cast to MainActivity, so the host must be that
 * activity.
 */
package app.account.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.DataPeriod;

import app.base.BaseFragment;

import java.util.Date;

public final class PeriodoClickListener implements View.OnClickListener {

    public final int clickAction;
    public final PeriodoDialog dialog;

    public PeriodoClickListener(PeriodoDialog dialog, int clickAction) {
        this.clickAction = clickAction;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0:
                PeriodoDialog dialog = this.dialog;
                // Codes map to interval types as 0 to 5, 1 to 3, 2 to 2 and 3 to 1; PeriodoDialog
                // presses the button whose code yields the current type.
                dialog.intervalType = 5;
                ((MainActivity) dialog.listener).saveIntervalType(dialog.intervalType);
                dialog.alertDialog.dismiss();
                return;
            case 1:
                dialog = this.dialog;
                dialog.intervalType = 3;
                ((MainActivity) dialog.listener).saveIntervalType(dialog.intervalType);
                dialog.alertDialog.dismiss();
                return;
            case 2:
                dialog = this.dialog;
                dialog.intervalType = 2;
                ((MainActivity) dialog.listener).saveIntervalType(dialog.intervalType);
                dialog.alertDialog.dismiss();
                return;
            case 3:
                dialog = this.dialog;
                dialog.intervalType = 1;
                ((MainActivity) dialog.listener).saveIntervalType(dialog.intervalType);
                dialog.alertDialog.dismiss();
                return;
            case 4:
                dialog = this.dialog;
                dialog.intervalType = 0;
                PeriodoListener periodoListener = dialog.listener;
                // selectedDates must hold at least two dates, the earlier one first; with fewer,
                // get throws IndexOutOfBoundsException.
                Date firstDate = dialog.selectedDates.get(0);
                Date lastDate = dialog.selectedDates.get(1);
                MainActivity activity = (MainActivity) periodoListener;
                DataPeriod period = activity.movimentiFilter;
                period.intervalType = 0;
                period.startDate = firstDate;
                period.endDate = lastDate;
                period.elements.label = null;
                ((BaseFragment) activity.currentFragment).refresh(period.copy());
                // Both step arrows stay hidden while this span is applied.
                activity.prevButton.setVisibility(View.INVISIBLE);
                activity.nextButton.setVisibility(View.INVISIBLE);
                activity.refreshFragment();
                dialog.alertDialog.dismiss();
                return;
            default:
                dialog = this.dialog;
                // Without an activity no custom dialog opens, but this dialog still closes.
                if (dialog.getActivity() != null) {
                    FragmentManager fragmentManager = dialog.getActivity().getSupportFragmentManager();
                    Date startDate = dialog.startDate;
                    Date endDate = dialog.endDate;
                    CustomPeriodDialog customDialog = new CustomPeriodDialog();
                    Bundle bundle = new Bundle();
                    // These keys match the ones CustomPeriodDialog reads in onCreate; dates travel
                    // as epoch millis.
                    bundle.putLong("DATA_INIZIO", startDate.getTime());
                    bundle.putLong("DATA_FINE", endDate.getTime());
                    customDialog.setArguments(bundle);
                    customDialog.show(fragmentManager, "SceltaPeriodoPersonalizzatoDialog");
                }
                dialog.alertDialog.dismiss();
                return;
        }

    }
}
