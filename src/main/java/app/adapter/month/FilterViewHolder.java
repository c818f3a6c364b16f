/*
 * Holds a filter row's container, chip group and nested list views plus its data source; the
 * constructor sets none of them, so each field stays null until a caller assigns it.
 */
package app.adapter.month;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import recycler.ItemHolder;

public final class FilterViewHolder extends ItemHolder {
    public MovementSummary dataSource;
    public ConstraintLayout container;
    public LinearLayout chipContainer;
    public RecyclerView recyclerView;
    public ChipGroup chipGroup;

    public FilterViewHolder(View itemView) {
        super(itemView);
    }

}
