package v0;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.Adapter under the short name the adapters use: b() is getItemCount, g binds and
 * h creates a holder.
 */
public abstract class x_2 extends RecyclerView.Adapter<U_2> {

    public int b() {
        return 0;
    }

    public void g(U_2 holder, int position) {
    }

    public U_2 h(ViewGroup parent, int viewType) {
        throw new IllegalStateException("no holder for view type " + viewType);
    }

    @Override
    public int getItemCount() {
        return b();
    }

    @Override
    public void onBindViewHolder(@NonNull U_2 holder, int position) {
        g(holder, position);
    }

    @NonNull
    @Override
    public U_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return h(parent, viewType);
    }

    /** getItemViewType under its short name. */
    public int d(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return d(position);
    }

    /** notifyDataSetChanged under its short name. */
    public final void e() {
        notifyDataSetChanged();
    }

    /** Rebinds every row, e.g. after a hint card is dismissed or edit mode ends. */
    public final void refresh() {
        e();
    }
}
