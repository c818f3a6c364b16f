/*
 * Turns a confirmed date-picker selection into a local date and writes it to the target that type
 * selects, with value cast to the class that branch expects. Every branch goes through localDay,
 * so only the calendar day changes and each target keeps its own time of day. A type and value
 * that do not match throw ClassCastException at the cast.
 */
package app.adapter.month;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.dalvavo.kakebo2.R;

import app.account.dialogs.CustomPeriodDialog;
import app.account.dialogs.DateChoiceClickListener;
import app.account.dialogs.DatePickerClickListener;
import app.account.dialogs.EditMovimentoBottomSheet;

/**
 * Pairs a type code with a value, both fixed at construction. It is also the confirm listener of
 * the date pickers, the type telling what the picked day is for: 0 the date of the movements
 * selected in a TransactionAdapter, 1 the date of the movement in the editor, 2 and 3 the start
 * and end of a CustomPeriodDialog.
 */
public final class DateConfirmListener implements MaterialPickerOnPositiveButtonClickListener<Long> {

    public final int type;
    public final Object value;

    public DateConfirmListener(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * The picker gives the day as midnight UTC; the same calendar day is taken in the local zone,
     * keeping the time of day of {@code time}.
     */
    static Date localDay(long utcMillis, Date time) {
        // Reading the fields in UTC matters: west of UTC, midnight UTC is still the previous
        // evening in local time, so local fields would give the day before the one picked.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(utcMillis);
        Calendar local = Calendar.getInstance();
        local.setTime(time);
        // Only year, month and day are overwritten, so hour, minute, second and millisecond stay
        // as they were in time.
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local.getTime();
    }

    @Override
    public void onPositiveButtonClick(Long selection) {
        switch (type) {
            case 0: {
                TransactionAdapter adapter = (TransactionAdapter) value;
                // The current moment supplies the time of day here, so every selected movement
                // gets the picked day at the time of confirming.
                TransactionAdapter.applyDateToAll(adapter, localDay(selection, new Date()));
                // Selection mode is closed only when the host is MainActivity and it has an active
                // action mode; other hosts are left as they are.
                if (adapter.host instanceof com.dalvavo.kakebo2.MainActivity
                        && ((com.dalvavo.kakebo2.MainActivity) adapter.host).actionMode != null) {
                    ((com.dalvavo.kakebo2.MainActivity) adapter.host).actionMode.finish();
                }
                break;
            }
            case 1: {
                DateChoiceClickListener listener = (DateChoiceClickListener) value;
                EditMovimentoBottomSheet editor = listener.owner.editor;
                // With no open editor the picked day is dropped, but the owner's dialog is still
                // cancelled below.
                if (editor != null) {
                    editor.movimentoState.entry.date = localDay(selection, editor.movimentoState.entry.date);
                    editor.updateDate(true);
                }
                listener.owner.dialog.cancel();
                break;
            }
            default: {
                DatePickerClickListener listener = (DatePickerClickListener) value;
                CustomPeriodDialog dialog = listener.dialog;
                // Type 2 keeps the start date's time of day, and every other type reaching this
                // branch (3 or above) keeps the end date's.
                Date day = localDay(selection, type == 2 ? dialog.startDate : dialog.endDate);
                int label;
                if (type == 2) {
                    dialog.startDate = day;
                    label = R.string.data_inizio_periodo_personalizzato_button;
                } else {
                    dialog.endDate = day;
                    label = R.string.data_fine_periodo_personalizzato_button;
                }
                // The button shows its label and the new date on two lines, in the default
                // locale's medium date style.
                listener.button.setText(String.format("%1$s\n%2$s", dialog.getString(label),
                        DateFormat.getDateInstance(DateFormat.MEDIUM).format(day)));
                break;
            }
        }
    }
}
