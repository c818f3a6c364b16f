package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows are {@link ItemHolder}s (the accounts list).
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
}
