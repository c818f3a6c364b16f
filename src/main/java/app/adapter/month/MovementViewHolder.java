/*
 * Holds a movement row's date, amount, title and category views; the constructor only passes the
 * item view up, so these fields stay null.
 */
package app.adapter.month;

import android.view.View;
import android.widget.TextView;

import app.recycler.RowHolder;

public final class MovementViewHolder extends recycler.ItemHolder {

    public TextView dateView;
    public TextView amountView;
    public TextView titleView;
    public TextView categoryView;

    public MovementViewHolder(View itemView) {
        super(itemView);
    }

}
