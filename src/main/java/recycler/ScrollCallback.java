package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.OnScrollListener under the name the scroll listeners extend.
 */
public abstract class ScrollCallback extends RecyclerView.OnScrollListener {
}
