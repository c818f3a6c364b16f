/*
 * Declares only the callback type and adds no dialog content beyond DialogFragment's own.
 */
package com.app.core.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * A date picker dialog that the older movement editor listens to; OnDateSetListener is its
 * date-set listener (year, month, day). The editor picks dates with DateDialogFragment and
 * nothing shows this one.
 */
public class DatePickerDialogFragment extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth);
    }
}
