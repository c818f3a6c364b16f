/*
 * Click listener for the two date buttons of CustomPeriodDialog. It builds a single-date Material
 * picker preset to the dialog's current start or end date and shows it on the activity's fragment
 * manager. The chosen date comes back through DateConfirmListener, which is given this listener
 * and so can reach its button and dialog.
 */
package app.account.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import app.adapter.month.DateConfirmListener;
import app.plug.DatePickerBuilder;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

public final class DatePickerClickListener implements View.OnClickListener {

    /**
     * 0 means the start date; any other value is treated as the end date.
     */
    public final int clickAction;
    public final CustomPeriodDialog dialog;
    public final Button button;

    public DatePickerClickListener(CustomPeriodDialog dialog, Button button, int clickAction) {
        this.clickAction = clickAction;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {

        MaterialDatePicker<Long> datePicker;
        DatePickerBuilder builder;

        switch (this.clickAction) {
            case 0:
                builder = new DatePickerBuilder(new SingleDateSelector());
                // The picker works in UTC milliseconds, so the locally stored date is converted
                // first.
                builder.selection = KakeboUtils.toUtcMillis(this.dialog.startDate.getTime());
                builder.titleText = this.dialog.getString(R.string.data_inizio_periodo_personalizzato_button);
                // Input mode 0 opens the calendar view rather than text entry.
                builder.inputMode = 0;
                datePicker = builder.build();
                // Without an activity, nothing is shown and no result listener is attached. The
                // DateConfirmListener code is 2 for the start picker and 3 for the end picker.
                if (this.dialog.getActivity() != null) {
                    FragmentManager fragmentManager = dialog.getActivity().getSupportFragmentManager();
                    datePicker.addOnPositiveButtonClickListener(new DateConfirmListener(2, this));
                    datePicker.show(fragmentManager, "TAG");
                }
                break;
            // Any code other than 0, not only 1, lands here.
            default:
                builder = new DatePickerBuilder(new SingleDateSelector());
                builder.selection = KakeboUtils.toUtcMillis(this.dialog.endDate.getTime());
                builder.titleText = this.dialog.getString(R.string.data_fine_periodo_personalizzato_button);
                builder.inputMode = 0;
                datePicker = builder.build();
                if (this.dialog.getActivity() != null) {
                    FragmentManager fragmentManager = dialog.getActivity().getSupportFragmentManager();
                    datePicker.addOnPositiveButtonClickListener(new DateConfirmListener(3, this));
                    datePicker.show(fragmentManager, "TAG");
                }
        }
    }
}
