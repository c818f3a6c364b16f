/*
 * Opens a DatePickerDialog on the form's date, or on today when there is no form or date. The
 * result goes back through the host activity, not through a field.
 */
package com.app.core.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.app.core.model.MovementForm;

import java.util.Calendar;
import java.util.Date;

/**
 * The older movement editor's date picker, on the movement's date; the editor (the host activity)
 * gets the chosen day at the movement's time of day.
 */
public class DateDialogFragment extends DialogFragment {
    public MovementForm form;
    public TextView recurrenceText;

    public interface OnDateSelectedListener {
        void onDateSelected(Date selectedDate);
    }

    /**
     * The framework re-creates fragments with this constructor, leaving form null, so the picker
     * then opens on today.
     */
    public DateDialogFragment() {
    }

    public DateDialogFragment(MovementForm form, TextView recurrenceText) {
        this.form = form;
        this.recurrenceText = recurrenceText;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (form != null && form.movement.date != null) {
            calendar.setTime(form.movement.date);
        }
        return new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            // set(year, month, day) keeps the calendar's hour, minute and second, so 14:30 on the
            // old date becomes 14:30 on the picked day; month is zero-based, as the picker gives
            // it.
            calendar.set(year, month, day);
            ((OnDateSelectedListener) requireActivity()).onDateSelected(calendar.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
