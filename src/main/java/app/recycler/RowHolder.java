/*
 * Wraps one row's view for the RecyclerView and adds nothing to the base ViewHolder.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView.ViewHolder of the Budget tab's rows.
 */
public class RowHolder extends RecyclerView.ViewHolder {
    public RowHolder(View itemView) {
        super(itemView);
    }
}
