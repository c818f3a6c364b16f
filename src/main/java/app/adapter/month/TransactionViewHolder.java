/*
 * Adds the movement row's text, icon and layout views to the card and button from RowState, so one
 * holder carries everything a bind needs. The constructor assigns none of them, leaving each field
 * null until it is set.
 */
package app.adapter.month;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of a movement row; TransactionAdapter assigns every view after inflating item_transazione.
 */
public final class TransactionViewHolder extends RowState {
    public TextView sideTitleView, titleView, budgetView, categoryView;
    public TextView amountPrimaryView, amountAltView, amountCurrencyView, memoView, recurrenceView;
    public ImageView iconView, iconAltView, iconOtherView, tintIconView;
    public View recurrenceLayout, typeLayout, sideIconA, sideIconB;

    public TransactionViewHolder(View itemView) {
        super(itemView);
    }
}
