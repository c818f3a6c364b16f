/*
 * Copies each value the picker reports into MonthStartDayDialog.selectedDay, so that field always
 * holds the day last scrolled to.
 */
package app.account.dialogs;

import android.widget.NumberPicker;

public final class DayPickerListener implements NumberPicker.OnValueChangeListener {
    public final MonthStartDayDialog dialog;

    public DayPickerListener(MonthStartDayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int val) {
        dialog.selectedDay = val;
    }
}
