/*
 * Reuses the parent's account list and lock rule and only sends the chosen id to
 * setTransferDestination instead.
 */
package com.app.core.dialog;

import android.view.View;

/**
 * The older movement editor's picker of a transfer's other account (the one it leaves, shown in
 * the category row; argument "contoId": the current one).
 */
public class TransferDialogFragment extends AccountDialogFragment {
    /**
     * Hides the parent's listener field; the parent's pick goes through select, which reads this
     * one.
     */
    public OnAccountSelectedListener listener;

    public interface OnAccountSelectedListener {
        void setTransferDestination(int contoId, int keyboardVisibility);
    }

    @Override
    protected void select(int contoId) {
        listener.setTransferDestination(contoId, View.VISIBLE);
    }
}
