package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView.Adapter that the Budget tab's pager extends, over RowHolder rows.
 */
public abstract class RowAdapter extends RecyclerView.Adapter<RowHolder> {
}
