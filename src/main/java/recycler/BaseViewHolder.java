/*
 * Passes the row view straight to RowHolder, the holder base shared with ItemHolder.
 */
package recycler;

import android.view.View;

/**
 * The view holder the Categorie grid's holders extend: a RecyclerView.ViewHolder of the pages'
 * adapters.
 */
public class BaseViewHolder extends app.recycler.RowHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
