package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView.Adapter that the list adapters extend, over ItemHolder rows.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
}
