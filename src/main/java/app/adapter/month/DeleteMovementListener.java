/*
 * Answers a dialog button for deleting selected movements. Mode 0 deletes the selected entries
 * through the adapter's view model, closes the activity's action mode and confirms with a toast.
 * Any other mode opens a confirmation dialog showing the typed sum and the selection count, and
 * its OK button gets a ConfirmListener built from this listener.
 */
package app.adapter.month;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.plug.ConfirmListener;
import app.text.StringJoiner;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;

import java.util.ArrayList;

public final class DeleteMovementListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final TransactionAdapter fragment;

    public DeleteMovementListener(TransactionAdapter fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int dialogButton) {
        TransactionAdapter fragment = this.fragment;
        switch(mode) {
            case 0 -> {
                try {
                    ArrayList movimentiList = new ArrayList<>();
                    MovementSummary summary = fragment.dataSource;
                    Context ctx = fragment.context;

                    // Entries with status 1 are left out of the deletion
                    for (Object item : summary.selected) {
                        // A selected item that is not a TransactionItem throws here, and the catch
                        // below handles it.
                        TransactionItem mov = (TransactionItem) item;

                        if (mov.entry.status != 1) {
                            movimentiList.add(mov.entry);
                        }
                    }

                    fragment.summaryViewModel.deleteAll(movimentiList);
                    ((MainActivity) ctx).actionMode.finish();
                    Toast.makeText(ctx, ctx.getString(R.string.list_items_changed), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    // Any exception in the try, whether from a cast, the delete call or finishing
                    // the action mode, shows this failure toast instead of the success one.
                    Context ctx = fragment.context;
                    Toast.makeText(ctx, ctx.getString(R.string.action_not_working_text), Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                String amountFormatted = fragment.amountInput.getText().toString();

                MaterialAlertDialogBuilder sumDialog = new MaterialAlertDialogBuilder(fragment.context);
                sumDialog.setTitle(R.string.delete_items_dialog_title);
                // The format gets the amount text first and the selection size second, followed by
                // a blank line and then the delete prompt.
                String message = StringJoiner.concat(
                            String.format(fragment.context.getResources().getString(R.string.transaction_list_sum), amountFormatted, fragment.dataSource.selected.size()), "\n\n"
                        )
                        .append(fragment.context.getResources().getString(R.string.delete_current_operation))
                        .toString();
                sumDialog.setMessage(message);

                // The confirm listener gets this listener, the code 6 and the same amount text
                // shown in the message.
                sumDialog.setPositiveButton(android.R.string.ok, new ConfirmListener(this, 6, amountFormatted));
                // With a null listener, Cancel just dismisses the dialog.
                sumDialog.setNegativeButton(android.R.string.cancel, null);

                sumDialog.create().show();
            }
        }
    }
}
