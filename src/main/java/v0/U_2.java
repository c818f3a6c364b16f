package v0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.ViewHolder under the short name the adapters use.
 */
public class U_2 extends app.recycler.RowHolder {
    public U_2(View itemView) {
        super(itemView);
    }
}
