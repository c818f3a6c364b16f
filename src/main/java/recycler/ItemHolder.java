/*
 * Passes the row view straight to RowHolder, like BaseViewHolder.
 */
package recycler;

import android.view.View;

/**
 * The RecyclerView.ViewHolder that the list holders extend.
 */
public class ItemHolder extends app.recycler.RowHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
