/*
 * Formats a budget-minus-total difference as a "left" or "over" message. It colours the message by
 * whether that result is favourable for the movement type, then enables or dims it by period
 * status.
 */
package com.dalvavo.kakebo2.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalvavo.kakebo2.R;

/**
 * Shows how far a total is from its budget. The difference is budget minus total: for expenses
 * (movement type 0) a positive one is money still available, shown in the income colour, and a
 * negative one an overrun, in the expense colour; for income the colours swap. The text is dimmed
 * (disabled) for a future period (status 1), and for the current one (0) while planned movements
 * are still to come.
 */
@SuppressLint("AppCompatCustomView")
public class MyTextViewVarianza extends TextView {

    public MyTextViewVarianza(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setVariance(int status, double difference, int movementType, boolean hasPlanned) {
        Context context = getContext();
        // The sign picks the string, so only the magnitude is formatted.
        String amount = KakeboUtils.formatCurrency(context, Math.abs(difference), null);
        setText(context.getString(difference >= 0 ? R.string.variance_left : R.string.variance_over, amount));
        // Example: an expense (type 0) with difference -20 gives false == true, so the secondary
        // tint; income with -20 gives false == false, the primary tint. A difference of 0 counts
        // as left, and any type other than 0 is treated as income.
        boolean good = (difference >= 0) == (movementType == 0);
        setTextColor(good ? KakeboUtils.getThemeTintPrimary(context) : KakeboUtils.getThemeTintSecondary(context));
        // Enabled only for status -1, and for status 0 with nothing planned; every other status, 1
        // included, is disabled.
        setEnabled(status == -1 || (status == 0 && !hasPlanned));
        setVisibility(VISIBLE);
    }
}
