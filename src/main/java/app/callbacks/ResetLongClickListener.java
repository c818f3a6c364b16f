/*
 * Long-click handler chosen by mode. Mode 0 clears every digit entered on the PIN screen and
 * redraws its dots. Any other mode resets the calculator to zero, empties its input text and shows
 * the zero amount as formatted by KakeboUtils.formatCurrency.
 */
package app.callbacks;

import android.view.View;

import app.account.dialogs.BaseCalculatorFragment;

import com.dalvavo.kakebo2.PinActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;

/**
 * Long-click listeners that clear the PIN entry or reset the calculator.
 */
public final class ResetLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final Object target;

    public ResetLongClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.mode) {
            case 0:
                PinActivity pinActivity = (PinActivity) this.target;
                pinActivity.enteredDigits.clear();
                PinActivity.updateDots(pinActivity);
                break;
            default:
                BaseCalculatorFragment calculatorDialog = (BaseCalculatorFragment) this.target;
                // Azzera la calcolatrice
                calculatorDialog.currentValue = 0.00d;
                String fr = KakeboUtils.formatCurrency(calculatorDialog.T(), calculatorDialog.currentValue, calculatorDialog.currentText);
                calculatorDialog.textValue.setText("");
                calculatorDialog.textLabel2.setText(fr);
                break;
        }
        // Returning false marks the long click as not consumed, so the view can still deliver its
        // normal click when the finger lifts.
        return false;
    }

}
