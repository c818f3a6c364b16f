/*
 * Seeds three expenses, opens the tab with index 2, selects two rows and then calls the list
 * adapter's action-mode callback with a menu item, as a tap on that item would. The resulting
 * confirmation dialog is accepted and the database is checked directly. The activity field is set
 * only inside selectTwoAndRun, and the category test later reads it to find its dialog, so that
 * helper must run first.
 */
package com.dalvavo.kakebo2.movements;

import static com.dalvavo.kakebo2.Screens.settle;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import app.adapter.month.TransactionAdapter;

/** Job 16: long click selects a movement, a click adds another, the action menu acts on all selected. */
public class SelectSeveralTest extends MovementsScreen {
    private MainActivity activity;

    /** Selects "pane" and "latte" of three movements and runs the action menu item. */
    private void selectTwoAndRun(int menuItem) throws Exception {
        // All three expenses get the same timestamp, one minute before now, so they share one date
        // that is not later than the start of the screen.
        Date now = new Date(System.currentTimeMillis() - 60_000);
        insertExpense("pane", -10, now);
        insertExpense("latte", -5, now);
        insertExpense("uova", -3, now);
        activity = start(2);
        View pager = activity.findViewById(R.id.movimenti_pager);
        View pane = row(pager, "pane");
        // The long click starts the selection, and the plain click on latte that follows adds that
        // row to it.
        pane.performLongClick();
        row(pager, "latte").performClick();
        settle();
        // Walks up from the pane row to the RecyclerView whose adapter is a TransactionAdapter;
        // the loop has no other stop, so the row must sit inside such a list.
        View list = pane;
        while (!(list instanceof RecyclerView && ((RecyclerView) list).getAdapter() instanceof TransactionAdapter)) list = (View) list.getParent();
        TransactionAdapter adapter = (TransactionAdapter) ((RecyclerView) list).getAdapter();
        // Uses the action mode held by the activity, so the selection started above must still be
        // active here.
        adapter.refreshListener.onActionItemClicked(activity.actionMode, activity.actionMode.getMenu().findItem(menuItem));
        settle();
    }

    /**
     * Accepts the latest dialog shown, which is the confirmation that both the delete and the
     * category change ask for.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void deleteAllSelected() throws Exception {
        selectTwoAndRun(R.id.action_movimenti_elimina);
        confirm();
        // Only uova is left, which proves that both selected rows were deleted and that the
        // unselected one was kept.
        assertEquals(1, count("SELECT COUNT(*) FROM Movimento"));
        assertEquals(1, count("SELECT COUNT(*) FROM Movimento WHERE note = 'uova'"));
    }

    @Test
    public void changeCategoryOfAllSelected() throws Exception {
        selectTwoAndRun(R.id.action_movimenti_categoria);
        String current;
        // Takes the category of any one row, because the test relies on all three seeded expenses
        // sharing one category; the last assertion checks that uova still has it.
        try (android.database.Cursor c = query("SELECT c.nome FROM Movimento m JOIN Categoria c ON c.id = m.categoriaId LIMIT 1")) {
            c.moveToFirst();
            current = c.getString(0);
        }
        // A chip whose text differs from the current category guarantees that the change can be
        // seen in the data.
        Chip other = chipOtherThan(dialogView(activity, "MovimentoModificaCategoriaDialog").findViewById(R.id.chipGroup), current);
        String chosen = other.getText().toString();
        other.performClick();
        settle();
        confirm();
        assertEquals(2, count("SELECT COUNT(*) FROM Movimento m JOIN Categoria c ON c.id = m.categoriaId WHERE c.nome = ? AND m.note IN ('pane', 'latte')", chosen));
        assertEquals(1, count("SELECT COUNT(*) FROM Movimento m JOIN Categoria c ON c.id = m.categoriaId WHERE c.nome = ? AND m.note = 'uova'", current));
    }
}
