/*
 * Holds one Categorie page's views and its cached SummaryPage. CategoryAdapter fills the view
 * fields once in onCreateViewHolder and replaces state on every bind.
 */
package app.budget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import app.recycler.RowHolder;

/**
 * Only the item view goes to the base class. Every other field stays null until assigned from
 * outside.
 */
public final class CategoryPageViewHolder extends RowHolder {

    /**
     * Points to the cached page of the position bound last, so it changes whenever the holder is
     * recycled.
     */
    public SummaryPage state;
    public RecyclerView recyclerView;
    public LinearLayout container;
    public ChipGroup chipGroup;
    public MaterialCardView cardView;
    public MaterialButton actionButton;

    public CategoryPageViewHolder(View itemView) {
        super(itemView);
    }
}
