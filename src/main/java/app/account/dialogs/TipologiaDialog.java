/*
 * Dialog for choosing between two account types with a pair of radio buttons, preselected from the
 * tipologia argument. The host activity must implement TipologiaListener. Check changes go to a
 * MovementFilterListener and OK goes to a shared ClickHandler, and both are given this dialog.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.plug.ClickHandler;

import com.dalvavo.kakebo2.R;

import appcompat.DialogParams;
import dialog.AlertDialogBuilder;

public class TipologiaDialog extends DialogFragment {

    public int tipologia;
    public TipologiaListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            this.listener = (TipologiaListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the original message only.
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key reads as 0, which preselects the instant option.
            this.tipologia = getArguments().getInt("tipologia");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
        Log.d("SceltaTipologiaContoDialog", "onDetach: Listener rimosso");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_account_type, null);

        final RadioButton instantRadioButton = view.findViewById(R.id.instant_radio);
        final RadioButton periodRadioButton = view.findViewById(R.id.period_radio);

        RadioGroup radioGroup = view.findViewById(R.id.gender_radio_group);
        // The change listener is attached before the preset below, so RadioGroup also reports that
        // first programmatic check to it.
        radioGroup.setOnCheckedChangeListener(new MovementFilterListener(this, 1));

        // Value 1 checks the period option and 0 the instant option; any other value leaves both
        // unchecked.
        periodRadioButton.setChecked(tipologia == 1);

        instantRadioButton.setChecked(tipologia == 0);

        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        DialogParams params = (DialogParams) builder.params;
        params.view = view;
        params.title = getString(R.string.tipologia_spese_per_conto);
        // Cancel has no listener and only closes the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new ClickHandler(12, this));
        return builder.create();
    }
}
