/*
 * Opens an inserted expense from the Movimenti list and saves it through the editor sheet. An edit
 * must replace the row's amount, and a duplicate must add a second equal row.
 */
package com.dalvavo.kakebo2.movements;

import static com.dalvavo.kakebo2.movements.MovementsScreen.press;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;

import org.junit.Test;

import java.util.Date;

/** Job 14: a movement clicked in the list opens the editor; "Modifica" changes it, "Duplica" stores a copy. */
public class EditMovementTest extends MovementsScreen {

    /**
     * The row is found by its note, pane, so the inserted expense must be visible on the opened
     * tab.
     */
    private View openFromList(MainActivity activity) throws Exception {
        MovementsScreen.row(activity.findViewById(R.id.movimenti_pager), "pane").performClick();
        Screens.settle();
        return MovementsScreen.dialogView(activity, "EditMovimentoBottomSheet");
    }

    @Test
    public void editChangesTheStoredAmount() throws Exception {
        // Dated a minute in the past, so it is listed without the planned toggle.
        MovementsScreen.insertExpense("pane", -10, new Date(System.currentTimeMillis() - 60_000));
        MainActivity activity = MovementsScreen.start(2);
        View sheet = openFromList(activity);
        sheet.findViewById(R.id.materialCardView9).performClick();
        // After tapping materialCardView9, two presses of C empty the amount; 2, 5 and
        // card_expenses then save -25 over the same row, keeping note pane.
        press(sheet, R.id.button_c, R.id.button_c, R.id.button_2, R.id.button_5, R.id.card_expenses);
        Screens.settle();
        try (Cursor c = MovementsScreen.query("SELECT importo1, note FROM Movimento")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(-25.0, c.getDouble(0), 0.001);
            assertEquals("pane", c.getString(1));
        }
    }

    @Test
    public void duplicateKeepsTheOriginal() throws Exception {
        MovementsScreen.insertExpense("pane", -10, new Date(System.currentTimeMillis() - 60_000));
        MainActivity activity = MovementsScreen.start(2);
        View sheet = openFromList(activity);
        // Tapping expenseCard before saving makes the save add a copy, so the original remains
        // beside a new row with the same note and amount.
        press(sheet, R.id.expenseCard, R.id.card_expenses);
        Screens.settle();
        assertEquals(2, MovementsScreen.count("SELECT COUNT(*) FROM Movimento WHERE note = 'pane' AND importo1 = -10"));
    }
}
