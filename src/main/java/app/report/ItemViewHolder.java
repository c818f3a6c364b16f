/*
 * Caches the five views of one sub-account row, found once in ItemAdapter.onCreateViewHolder and
 * reused on every bind.
 */
package app.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import recycler.RecyclerHolder;

public final class ItemViewHolder extends RecyclerHolder {
    public TextView titleText;
    public TextView amountText;
    public NumberProgressBar progressBar;
    public TextView countText;
    public ImageView iconView;

    public ItemViewHolder(View childLayoutView) {
        super(childLayoutView);
    }
}
