/*
 * Writes straight to the editor's importo text and shares amountEditable, amountInvalid and
 * hasDecimalPoint with the digit keys and the editor.
 */
package com.app.core;

import android.app.Activity;
import android.view.View;

import com.dalvavo.kakebo2.EditMovimentoActivity;
import com.dalvavo.kakebo2.R;

/**
 * An operator key of the older movement editor (+, -, *, / as exp4j reads them): appended only
 * after a digit of a valid amount; the next number starts without a decimal point.
 */
public class OperatorKeyListener implements View.OnClickListener {
    public final EditMovimentoActivity activity;

    public OperatorKeyListener(Activity activity) {
        this.activity = (EditMovimentoActivity) activity;
    }

    @Override
    public void onClick(View view) {
        // amountEditable is false when the text does not end in a digit, so with '12+' a tap on
        // '*' is ignored instead of giving '12+*'.
        if (!activity.amountEditable || activity.amountInvalid) {
            return;
        }
        int id = view.getId();
        // Any id other than add, subtract or multiply falls through to division.
        String operator = id == R.id.relativeLayout_movimento_edit_calc_addizione ? "+"
                : id == R.id.relativeLayout_movimento_edit_calc_sottrazione ? "-"
                : id == R.id.relativeLayout_movimento_edit_calc_moltiplicazione ? "*" : "/";
        activity.importo.append(operator);
        activity.amountEditable = false;
        // Cleared so the new operand may have its own separator: after '1.5+' the next number can
        // take a decimal point again.
        activity.hasDecimalPoint = false;
    }
}
