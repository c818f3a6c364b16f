/*
 * Wraps the editor's own digit handling and shares two flags with the operator keys.
 */
package com.app.core;

import android.app.Activity;
import android.view.View;

import com.dalvavo.kakebo2.EditMovimentoActivity;

/**
 * A digit key of the older movement editor: the editor's onClick writes the digit, unless the
 * amount is locked by a failed evaluation; the amount then ends in a digit, so an operator or the
 * separator may follow.
 */
public class CalcKeyListener implements View.OnClickListener {
    public final EditMovimentoActivity activity;

    public CalcKeyListener(Activity activity) {
        // The cast throws ClassCastException if the key belongs to any other activity.
        this.activity = (EditMovimentoActivity) activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.amountInvalid) {
            return;
        }
        activity.onClick(view);
        // Set after the digit is written, so the next operator key sees a digit at the end of the
        // text.
        activity.amountEditable = true;
    }
}
