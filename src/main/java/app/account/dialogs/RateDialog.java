/*
 * Dialog asking the user to rate the app, with two buttons whose VoteClickListener handlers
 * schedule the next prompt through a RatePromptStore. The host activity must implement
 * RateListener. The cast in onAttach has no catch, so a wrong host fails with ClassCastException.
 * A new store is created each time the dialog is built and dropped in onDestroyView.
 */
package app.account.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalvavo.kakebo2.util.RatePromptStore;
import com.google.android.material.button.MaterialButton;
import com.dalvavo.kakebo2.R;

import appcompat.DialogParams;
import dialog.AlertDialogBuilder;

import java.util.Calendar;

public class RateDialog extends DialogFragment {

    public RatePromptStore reviewRequest;
    public RateListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.listener = (RateListener) context;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.reviewRequest = null;
        Log.d("VotaDialog", "onDestroyView: Rilasciati riferimenti agli oggetti");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
        Log.d("VotaDialog", "onDetach: Listener rimosso");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // reviewRequest is null until the dialog is built, and both button listeners use it.
        this.reviewRequest = new RatePromptStore(requireContext(), 8);

        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        LayoutInflater inflater = requireActivity().getLayoutInflater();

        builder.setTitle(R.string.richiesta_voto);
        DialogParams params = (DialogParams) builder.params;
        // Not cancelable, so back presses and outside touches do not close it and the two buttons
        // are the only way out.
        params.cancelable = false;

        View layout = inflater.inflate(R.layout.dialog_rate, null);

        MaterialButton dismissButton = layout.findViewById(R.id.btn_not_now);
        MaterialButton rateUsButton = layout.findViewById(R.id.btn_rate_now);

        params.view = layout;

        // Both listeners share one Calendar set to the current time, and each adds its own delay
        // to it.
        Calendar calendar = Calendar.getInstance();

        // E' stato premuto il bottone VOTA
        rateUsButton.setOnClickListener(new VoteClickListener(this, calendar, 0));

        // E' stato premuto il bottone MAGARI PIÙ TARDI
        dismissButton.setOnClickListener(new VoteClickListener(this, calendar, 1));

        return builder.create();

    }
}
