/*
 * Subclasses supply the labels, the checked index and the pick action, and may mark rows locked.
 * onCreateDialog combines them into one single-choice AlertDialog.
 */
package com.app.core.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.EditMovimentoActivity;

import java.util.List;

/**
 * The older movement editor's pickers: a list with the current choice checked; a tap on an item
 * picks it and closes, a tap on one over the free limit opens the purchase screen instead.
 */
public abstract class PickerDialogFragment extends DialogFragment {

    /**
     * labels and checked are read once, when the dialog is built, so the list does not change
     * while it is open.
     */
    protected abstract List<String> labels(EditMovimentoActivity editor);

    protected abstract int checked(EditMovimentoActivity editor);

    /**
     * By default no row is locked.
     */
    protected boolean locked(EditMovimentoActivity editor, int index) {
        return false;
    }

    protected abstract void pick(EditMovimentoActivity editor, int index);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host is the older editor.
        EditMovimentoActivity editor = (EditMovimentoActivity) requireActivity();
        return new AlertDialog.Builder(editor)
                .setSingleChoiceItems(labels(editor).toArray(new String[0]), checked(editor), (dialog, index) -> {
                    if (locked(editor, index)) {
                        // On a locked row the dialog stays open and pick is not called.
                        startActivity(new Intent(editor, BillingActivity.class));
                    } else {
                        pick(editor, index);
                        // Dismissed only after pick has run, so the listener gets the choice
                        // before the dialog closes.
                        dismiss();
                    }
                })
                .create();
    }
}
