package app.callbacks;

import android.os.Bundle;
import android.view.View;

import app.account.dialogs.PeriodoDialog;
import app.account.dialogs.RateDialog;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.Period;

/**
 * Click handler for navigation-related elements on MainActivity.
 * Uses {@code mode} field to switch between different click behaviors:
 * <ul>
 *   <li>0 = Vote dialog (open RateDialog)</li>
 *   <li>1 = Previous period and fragment refresh</li>
 *   <li>2 = Next period and fragment refresh</li>
 *   <li>other = Date period picker (PeriodoDialog)</li>
 * </ul>
 */
public final class MainNavigationClickHandler implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;

    public MainNavigationClickHandler(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // The dialog is shown under the tag "VotaDialog".
            case 0:
                (new RateDialog())
                        .show(activity.r(), "VotaDialog");
                break;
            case 1: /* periodBack */
                // Button 4 steps budgetFilter's offset. All other buttons share movimentiFilter's
                // offset.
                if (activity.bottomBarButton == 4) {
                    activity.budgetFragment.setYear(--activity.budgetFilter.offset, true);
                } else {
                    // The offset is changed before dispatch. With a button other than 1 to 3, the
                    // offset still moves but no fragment is refreshed.
                    final int offset = --activity.movimentiFilter.offset;
                    switch (activity.bottomBarButton) {
                        case 1 -> activity.categorieFragment.setYear(offset, true);
                        case 2 -> activity.movimentiFragment.setYear(offset, true);
                        case 3 -> activity.panoramicaFragment.setYear(offset, true);
                    }
                }
                break;
            case 2: /* periodFwd */
                if (activity.bottomBarButton == 4) {
                    // Pre-increment stores the new offset in the filter before the fragment receives
                    // it.
                    activity.budgetFragment.setYear(++activity.budgetFilter.offset, true);
                } else {
                    final int offset = ++activity.movimentiFilter.offset;
                    switch (activity.bottomBarButton) {
                        case 1 -> activity.categorieFragment.setYear(offset, true);
                        case 2 -> activity.movimentiFragment.setYear(offset, true);
                        case 3 -> activity.panoramicaFragment.setYear(offset, true);
                    }
                }
                break;
            default: /* period picker */
                // Dialog arguments are read from a copy of the filter.
                final Period pIn = activity.movimentiFilter.copy();
                final PeriodoDialog dialog = new PeriodoDialog();
                final Bundle args = new Bundle();
                // TIPO_INTERVALLO_DATE carries the intervalType field. Both dates are passed as epoch
                // milliseconds.
                args.putInt("TIPO_INTERVALLO_DATE", pIn.intervalType);
                args.putLong("DATA_INIZIO", pIn.startDate.getTime());
                args.putLong("DATA_FINE", pIn.endDate.getTime());
                dialog.setArguments(args);
                dialog.show(activity.fragmentManager, "SceltaPeriodoDialog");
                break;
        }
    }
}
