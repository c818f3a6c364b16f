/*
 * Caches the views of one progress row. AnimatedAdapter fills these fields in onCreateViewHolder
 * and reads them on each bind.
 */
package app.budget.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import app.recycler.RowHolder;

public final class ProgressViewHolder extends RowHolder {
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
