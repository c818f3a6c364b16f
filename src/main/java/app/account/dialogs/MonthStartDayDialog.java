/*
 * Lets the user pick a day number from 1 to 31 in a NumberPicker dialog. The initial day comes
 * from the "giorno" argument, DayPickerListener writes every change into selectedDay, and
 * ClickHandler type 8 handles OK with this dialog. The parent fragment is held in listener from
 * onCreate until onDetach and must be a SettingsFragment.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;


import app.plug.ClickHandler;
import app.settings.SettingsFragment;

import com.dalvavo.kakebo2.R;

public class MonthStartDayDialog extends DialogFragment {
    public SettingsFragment listener;
    public int selectedDay;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments selectedDay stays 0, which lies below the picker's minimum of 1.
            selectedDay = arguments.getInt("giorno");
        }
        // Field getParentFragment() is cast to SettingsFragment, so any other type throws ClassCastException here.
        listener = (SettingsFragment) getParentFragment();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
        Log.d("GiornoInizioMeseDialog", "onDetach: Listener rimosso");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_numberpicker, null);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        String title = getString(R.string.settings_title_month_start_dialog);

        builder.setTitle(title);
        builder.setMessage(getString(R.string.settings_message_month_start_dialog));
        NumberPicker picker = dialogView.findViewById(R.id.numberPicker);
        // The range is set before setValue because NumberPicker keeps its value inside its current
        // range, which would otherwise reject the stored day.
        picker.setMaxValue(31);
        picker.setMinValue(1);
        picker.setValue(selectedDay);
        picker.setOnValueChangedListener(new DayPickerListener(this));
        builder.setView(dialogView);
        builder.setPositiveButton(android.R.string.ok, new ClickHandler(8, this));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}
