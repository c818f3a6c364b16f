/*
 * Holds the views of one group row: a card, a title, two nested RecyclerViews, a progress bar,
 * four text views and a variance view. It also holds the PeriodSummary shown in the row. These
 * public fields are set by whoever creates the holder.
 */
package app.budget.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.util.MyTextViewVarianza;

import app.recycler.RowHolder;

public final class GroupViewHolder extends RowHolder {
    public MaterialCardView card;
    public TextView titleView;
    public RecyclerView topRecycler;
    public RecyclerView bottomRecycler;
    public NumberProgressBar progressBar;
    public TextView leftView;
    public TextView rightView;
    public TextView captionView;
    public TextView subtitleView;
    public MyTextViewVarianza varianceView;
    public PeriodSummary model;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
