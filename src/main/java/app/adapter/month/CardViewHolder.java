/*
 * Holds a card row's card, title, icon and badge views; the constructor only passes the item view
 * up, so these public fields stay null until something assigns them.
 */
package app.adapter.month;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import app.recycler.RowHolder;

public final class CardViewHolder extends recycler.ItemHolder {

    public MaterialCardView cardView;
    public TextView titleView;
    public ImageView iconView;
    public ImageView badgeView;

    public CardViewHolder(View itemView) {
        super(itemView);
    }

}
