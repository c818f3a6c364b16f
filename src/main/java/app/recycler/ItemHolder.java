/*
 * Keeps RecyclerView.ViewHolder's behaviour unchanged, passing the row view straight to the
 * superclass.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of an {@link ItemAdapter} row.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
