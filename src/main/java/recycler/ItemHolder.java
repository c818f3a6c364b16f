package recycler;

import android.view.View;

/**
 * The RecyclerView.ViewHolder that the list holders extend.
 */
public class ItemHolder extends v0.U_2 {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
