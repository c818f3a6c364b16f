/*
 * Shows each CategoryGroup's top-level category as a styled chip in the
 * constraint_layout_categoria cell; subcategories are not shown. setCategories swaps the list and
 * redraws every cell.
 */
package app.budget.core.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.kakebo2.R;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

import app.budget.core.model.CategoryGroup;
import app.common.util.AppUtils;

/**
 * The older categories grid: one cell per category with its icon, colour and name, and a lock when
 * it is over the free limit.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    public final Context context;
    /**
     * Starts empty, so the grid shows nothing until setCategories is called.
     */
    public List<CategoryGroup> categories = new ArrayList<>();

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it appear only after another
     * notify.
     */
    public void setCategories(List<CategoryGroup> categories) {
        this.categories = categories;
        // Redraws every cell, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.constraint_layout_categoria, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CategoryGroup group = categories.get(position);
        holder.chip.setText(group.category.name);
        // Applied on every bind, since holders are recycled across categories.
        AppUtils.applyChipStyle(holder.chip, group.category.style, context);
        // Both states are set explicitly, because a recycled holder may still show the lock of a
        // category bound earlier.
        holder.lock.setVisibility(group.category.overLimit ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final Chip chip;
        public final ImageView lock;

        public Holder(View view) {
            super(view);
            chip = view.findViewById(R.id.chip_constraintLayout_categoria);
            lock = view.findViewById(R.id.imageView_constraintLayout_categoria_premium);
        }
    }
}
