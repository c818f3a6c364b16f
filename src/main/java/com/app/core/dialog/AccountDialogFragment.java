/*
 * Supplies the picker base with the editor's conti list: names as labels, the row matching the
 * argument checked, premium rows locked, and the chosen id reported.
 */
package com.app.core.dialog;

import android.view.View;

import com.app.core.model.AccountSummary;
import com.dalvavo.kakebo2.EditMovimentoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The older movement editor's account picker (argument "contoId": the current one).
 */
public class AccountDialogFragment extends PickerDialogFragment {
    /**
     * Must be set before a row is picked, because select calls it without a null check.
     */
    public OnAccountSelectedListener listener;

    public interface OnAccountSelectedListener {
        void onAccountSelected(int contoId, int visibility);
    }

    @Override
    protected List<String> labels(EditMovimentoActivity editor) {
        List<String> labels = new ArrayList<>();
        for (AccountSummary account : editor.conti) {
            labels.add(account.name);
        }
        return labels;
    }

    @Override
    protected int checked(EditMovimentoActivity editor) {
        // getInt gives 0 when the argument is missing, so then no row is checked unless an account
        // has id 0.
        int id = requireArguments().getInt("contoId");
        for (int i = 0; i < editor.conti.size(); i++) {
            if (editor.conti.get(i).id == id) {
                return i;
            }
        }
        // -1 tells the single-choice list to show no row checked.
        return -1;
    }

    @Override
    protected boolean locked(EditMovimentoActivity editor, int index) {
        return editor.conti.get(index).premium;
    }

    @Override
    protected void pick(EditMovimentoActivity editor, int index) {
        select(editor.conti.get(index).id);
    }

    /**
     * Kept apart from pick so TransferDialogFragment can override it and send the id to its own
     * listener; View.VISIBLE is passed along.
     */
    protected void select(int contoId) {
        listener.onAccountSelected(contoId, View.VISIBLE);
    }
}
