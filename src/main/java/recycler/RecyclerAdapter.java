package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView.Adapter that the report lists extend, over RecyclerHolder rows.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {
}
