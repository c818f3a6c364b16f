package app.budget.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import v0.U_2;

/**
 * Holder for AnimatedAdapter rows. Its fields are assigned in AnimatedAdapter.h after
 * construction.
 */
public final class ProgressViewHolder extends U_2 {
    public TextView differenceView;
    public TextView balanceView;
    public ImageView iconView;
    public TextView amountView;
    public NumberProgressBar progressBar;
    public TextView titleView;

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }
}
