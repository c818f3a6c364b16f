/*
 * Passes the row view straight to RecyclerView.ViewHolder with no extra state.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView.ViewHolder that the report rows extend.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerHolder(View itemView) {
        super(itemView);
    }
}
