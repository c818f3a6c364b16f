/*
 * Deletes an account and its movements when the user confirms, then closes the editor. The
 * repositories, a copy of the movement list and the account are taken from the activity on the
 * main thread. The deletion runs as one task on the database executor, while the toast and finish
 * happen at once without waiting for it.
 */
package listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.model.Entry;
import app.model.Conto;
import app.viewmodel.ContiRepository;
import app.viewmodel.EntryRepository;

import com.dalvavo.kakebo2.EditContoActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;

/**
 * The OK of a delete confirmation; the kind says what goes. Kind 4: the account being edited, with
 * the movements listed (its own and those that name it), then the editor closes.
 */
public final class EntryDeleteListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditContoActivity activity;
    public final List<Entry> entries;
    public final boolean flag;

    public EntryDeleteListener(int kind, EditContoActivity activity, List<Entry> entries, boolean flag) {
        this.kind = kind;
        this.activity = activity;
        this.entries = entries;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both repositories are taken here on the main thread, so the background task never
        // touches the activity, which may already be finishing.
        final EntryRepository movimenti = activity.movimentiViewModel.repository;
        final ContiRepository conti = activity.contoViewModel.repository;
        // A copy, so a later change to the list the activity holds cannot alter what the task
        // deletes.
        final List<Entry> entries = new ArrayList<>(this.entries);
        // The account is captured now; the task deletes this object even if the editor's field
        // changes later.
        final Conto settings = activity.conto.conto;
        // One task, so the movements go before the account they belong to.
        KakeboDB.executor.execute(() -> {
            movimenti.delete(entries);
            conti.delete(settings);
        });
        // Shown at once, before the background delete has finished.
        Toast.makeText(activity, R.string.conto_deleted, Toast.LENGTH_SHORT).show();
        // Closing the activity does not cancel the delete, since the task holds only the
        // repositories, the list and the account.
        activity.finish();
    }
}
