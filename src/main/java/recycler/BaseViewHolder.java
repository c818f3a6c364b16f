package recycler;

import android.view.View;

/**
 * The view holder the Categorie grid's holders extend: a RecyclerView.ViewHolder of the pages'
 * adapters (v0.x_2).
 */
public class BaseViewHolder extends v0.U_2 {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
