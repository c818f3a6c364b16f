package app.adapter.month;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;

/**
 * Handles a long press on a movement row. A locked row shows a notice; otherwise the press starts
 * a selection action mode if none is running and toggles this row's selection.
 */
public final class MovementLongClickListener
    implements View.OnLongClickListener
{
    public final TransactionAdapter fragment;
    public final RowState row;
    public final boolean selecting;
    public final int position;

    public MovementLongClickListener(TransactionAdapter fragment, boolean selectMode, int position, RowState row) {
        this.fragment = fragment;
        this.selecting = selectMode;
        this.position = position;
        this.row = row;
    }

    @Override
    public final boolean onLongClick(View v) {
        Context ctx;
        TransactionAdapter adapter = this.fragment;
        boolean selectMode = this.selecting;

        if (selectMode) {

            ctx = adapter.context;
            String message = ctx.getResources().getString(R.string.listitem_locked);
            Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();

        } else {

            ctx = adapter.context;
            MainActivity activity = (MainActivity) ctx;

            // An action mode that is already running is reused rather than started again.
            if (activity.actionMode != null) {
                TransactionAdapter.toggleSelection(adapter, this.position, row.cardView, row.checkButton);
            } else {
                // The new mode is stored on the activity before toggling, so later taps and long
                // presses see it and only toggle rows.
                activity.actionMode = ((Activity) adapter.context).startActionMode(adapter.refreshListener);
                TransactionAdapter.toggleSelection(adapter, this.position, row.cardView, row.checkButton);
            }
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
