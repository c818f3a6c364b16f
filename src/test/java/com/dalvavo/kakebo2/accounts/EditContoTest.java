/*
 * Tests that open EditContoActivity with either TIPOLOGIA (a new account of that type) or CONTO_ID
 * (an existing one). They act on its views, menu and dialogs, then check the Conto and Movimento
 * tables through Db. Amounts entered on the keypad bottom sheets go through enterOnSheet. Each
 * step that writes is followed by Screens.settle so the executor's writes land before the query,
 * and the database singleton is closed after each test.
 */
package com.dalvavo.kakebo2.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalvavo.kakebo2.EditContoActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;
import com.dalvavo.kakebo2.db.KakeboDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6 and 7: add, edit and delete an account in EditContoActivity, against the real database. */
@RunWith(RobolectricTestRunner.class)
public class EditContoTest {

    @After
    public void tearDown() {
        KakeboDB.closeDatabase();
    }

    private static EditContoActivity open(String extra, int value) throws Exception {
        Intent intent = new Intent().putExtra(extra, value);
        // setup() runs the lifecycle through to resumed; settle then lets the activity's load of
        // the account finish.
        EditContoActivity activity = Robolectric.buildActivity(EditContoActivity.class, intent).setup().get();
        Screens.settle();
        return activity;
    }

    /** Types an amount on an account sheet's keypad (clearing what it shows) and confirms it. */
    private static void enterOnSheet(EditContoActivity activity, String tag, String digits) throws Exception {
        Screens.settle();
        // Settled first so the sheet fragment opened by the caller's click has been added and has
        // its view.
        Fragment sheet = activity.r().findFragmentByTag(tag);
        View root = sheet.requireView();
        TextView shown = root.findViewById(R.id.text_value);
        while (shown.getText().length() > 0) root.findViewById(R.id.button_c).performClick();
        // Each key is found by a view tag equal to its character, so "150" presses the 1, 5 and 0
        // keys.
        for (char c : digits.toCharArray()) root.findViewWithTag(String.valueOf(c)).performClick();
        // Clicking card_expenses confirms the amount on the sheet.
        root.findViewById(R.id.card_expenses).performClick();
        Screens.settle();
    }

    /** Opens the account, renames it and goes back: the app asks first. */
    private static EditContoActivity renameAndLeave(int id) throws Exception {
        EditContoActivity activity = open("CONTO_ID", id);
        ((EditText) activity.findViewById(R.id.name_input)).setText("Banca nuova");
        // The rename makes the form differ from the stored row, which is what makes the app ask
        // before leaving.
        activity.getOnBackPressedDispatcher().onBackPressed();
        return activity;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newAccountOfEitherTypeIsStoredOnSave() throws Exception {
        // Opens the database, and with it the seed, before the editor starts.
        Db.db().getOpenHelper().getWritableDatabase();
        for (int type = 0; type <= 1; type++) {
            EditContoActivity activity = open("TIPOLOGIA", type);
            ((EditText) activity.findViewById(R.id.name_input)).setText("Viaggi " + type);
            shadowOf(activity).clickMenuItem(R.id.menu_save_conto);
            Screens.settle();
            assertTrue(activity.isFinishing());
            // Query results come back as text, so the type is compared as its string.
            assertEquals(String.valueOf(type), Db.query("SELECT tipo FROM Conto WHERE nome = ?", "Viaggi " + type));
            // What the include-in-total switch showed is what is stored: on for type 0, off for type 1.
            boolean shown = ((CompoundButton) activity.findViewById(R.id.tipologia_switch)).isChecked();
            assertEquals(type == 0, shown);
            assertEquals(shown ? "1" : "0", Db.query("SELECT includiInSaldo FROM Conto WHERE nome = ?", "Viaggi " + type));
        }
    }

    @Test
    public void editedBalanceGoalAndIncludeInTotalAreStored() throws Exception {
        int id = Db.account("Vacanze", 100, true);
        // The account's type is set to 1 directly in the table before the editor loads it.
        Db.db().getOpenHelper().getWritableDatabase().execSQL("UPDATE Conto SET tipo = 1 WHERE id = " + id);
        Db.movement(id, -20);
        EditContoActivity activity = open("CONTO_ID", id);

        activity.findViewById(R.id.select_categoria_card).performClick();
        enterOnSheet(activity, "EditSaldoContoBottomSheet", "150");
        activity.findViewById(R.id.recurrence_card).performClick();
        enterOnSheet(activity, "EditObiettivoContoBottomSheet", "500");
        // Include-in-total was stored as true, so one click turns it off, and it is stored as 0.
        activity.findViewById(R.id.tipologia_switch).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_save_conto);
        Screens.settle();

        // A balance of 150 with -20 of movements stores an opening balance of 170.
        assertEquals(170.0, Double.parseDouble(Db.query("SELECT variazioneSaldo1 FROM Conto WHERE id = " + id)), 0.001);
        assertEquals(500.0, Double.parseDouble(Db.query("SELECT obiettivo FROM Conto WHERE id = " + id)), 0.001);
        assertEquals("0", Db.query("SELECT includiInSaldo FROM Conto WHERE id = " + id));
    }

    @Test
    public void leavingWithChangesAsksThenSavesOrNotAsChosen() throws Exception {
        int id = Db.account("Banca", 0, true);
        EditContoActivity activity = open("CONTO_ID", id);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // First round: nothing changed, so back finishes at once with no dialog.
        assertTrue("no changes: leaves without asking", activity.isFinishing());

        activity = renameAndLeave(id);
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Negative leaves without saving, so the name stays Banca.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertTrue(activity.isFinishing());
        assertEquals("Banca", Db.query("SELECT nome FROM Conto WHERE id = " + id));

        activity = renameAndLeave(id);
        // Positive saves the rename, then leaves.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(activity.isFinishing());
        assertEquals("Banca nuova", Db.query("SELECT nome FROM Conto WHERE id = " + id));
    }

    @Test
    public void deleteAsksWithTheMovementCountAndOkDeletesAccountAndMovements() throws Exception {
        int id = Db.account("Banca", 0, true);
        Db.movement(id, -10);
        Db.movement(id, 30);
        // A transfer into Cassa with Banca as contoPrelievo, so it counts among Banca's movements.
        Db.movement(Db.account("Cassa", 0, true), id, -1, 40);
        EditContoActivity activity = open("CONTO_ID", id);

        shadowOf(activity).clickMenuItem(R.id.menu_delete_conto);
        AlertDialog dialog = latestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Three movements: the two on Banca plus the transfer that leaves it.
        assertEquals(activity.getString(R.string.dialog_message_delete_multiple_conto, 3), message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        assertTrue(activity.isFinishing());
        assertNull(Db.query("SELECT id FROM Conto WHERE id = " + id));
        // Zero rows are left, so the transfer stored on Cassa is removed along with Banca's own
        // movements.
        assertEquals("0", Db.query("SELECT COUNT(*) FROM Movimento"));
    }

    @Test
    public void deletingAnAccountNotYetStoredJustCloses() throws Exception {
        Db.db().getOpenHelper().getWritableDatabase();
        EditContoActivity activity = open("TIPOLOGIA", 0);
        // The editor was opened for a new account, so nothing is stored to delete.
        shadowOf(activity).clickMenuItem(R.id.menu_delete_conto);
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // The count is still the two rows present before the editor opened.
        assertEquals("2", Db.query("SELECT COUNT(*) FROM Conto"));
    }
}
