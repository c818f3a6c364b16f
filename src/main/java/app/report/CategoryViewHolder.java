/*
 * Caches the views of one category card, found once in CategoryAdapter.onCreateViewHolder,
 * together with the expanded flag that each bind reads.
 */
package app.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvavo.kakebo2.util.MyMaterialButton;

import recycler.RecyclerHolder;

public final class CategoryViewHolder extends RecyclerHolder {
    /**
     * Nested list that shows the sub-account summaries.
     */
    public RecyclerView childList;
    /**
     * Not written by onBindViewHolder, so the value stays with the holder when it is recycled for
     * another group.
     */
    public boolean expanded;
    public MaterialCardView cardView;
    public MyMaterialButton deleteButton;
    public TextView nameText;
    public TextView amountText;
    public TextView countText;
    public NumberProgressBar progressBar;
    public MaterialButton actionButton;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
