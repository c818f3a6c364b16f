/*
 * Applies the text it was built with to every selected movement through
 * TransactionAdapter.applyNoteToAll, then ends the action mode and confirms with a toast. An
 * exception in any of these steps is caught and reported with a different toast instead.
 */
package app.plug;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.adapter.month.DeleteMovementListener;
import app.adapter.month.TransactionAdapter;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;

/**
 * OK of the confirmation that follows the bulk note (kind 6): the typed note goes to every
 * selected movement, then the selection mode ends.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteMovementListener owner;
    public final int kind;
    public final String text;

    public ConfirmListener(DeleteMovementListener owner, int kind, String text) {
        this.owner = owner;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TransactionAdapter adapter = owner.fragment;
        Context ctx = adapter.context;
        try {
            // An empty text clears the notes by passing null. A null text would throw inside the
            // try, and the failure toast would show.
            TransactionAdapter.applyNoteToAll(adapter, text.isEmpty() ? null : text);
            ((MainActivity) ctx).actionMode.finish();
            // Reached only when applying the notes and finishing the action mode both succeeded.
            Toast.makeText(ctx, ctx.getString(R.string.list_items_changed), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(ctx, ctx.getString(R.string.action_not_working_text), Toast.LENGTH_SHORT).show();
        }
    }
}
