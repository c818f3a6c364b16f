package app.adapter.month;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;

/**
 * Answers a dialog button by applying one value to every selected movement, either as a type or as
 * a category. On success it closes the activity's action mode and shows a success toast. Any
 * failure shows the failure toast instead, and a failed update returns early, so the action mode
 * stays open.
 */
public final class MovementActionListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final TransactionAdapter fragment;
    public final int position;

    /**
     * The fields are filled crosswise: mode takes the third argument, which picks the action, and
     * position takes the second, which is the value applied.
     */
    public MovementActionListener(TransactionAdapter fragment, int type, int position) {
        this.mode = position;
        this.fragment = fragment;
        this.position = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TransactionAdapter adapter = this.fragment;
        int type = this.position;
        int pos = this.mode;

        // Action 0 applies the value as a type; any other action applies it as a category.
        switch (pos) {
            case 0 -> {
                try {
                    TransactionAdapter.applyTypeToAll(adapter, type);
                } catch (Exception e) {
                    Context ctx = adapter.context;
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.action_not_working_text), Toast.LENGTH_LONG).show();
                    return;
                }
                Context ctx = adapter.context;
                // The update has already succeeded by this point, so a failure while finishing the
                // action mode only changes which toast appears.
                try {
                    ((MainActivity) ctx).actionMode.finish();
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.list_items_changed), Toast.LENGTH_LONG).show();
                }
                catch (Exception e) {
                    ctx = adapter.context;
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.action_not_working_text), Toast.LENGTH_LONG).show();
                }
            }
            default -> {
                try {
                    TransactionAdapter.applyCategoryToAll(adapter, type);
                } catch (Exception e) {
                    Context ctx = adapter.context;
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.action_not_working_text), Toast.LENGTH_LONG).show();
                    return;
                }
                Context ctx = adapter.context;
                try {
                    ((MainActivity) ctx).actionMode.finish();
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.list_items_changed), Toast.LENGTH_LONG).show();
                }
                catch (Exception e) {
                    ctx = adapter.context;
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.action_not_working_text), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
