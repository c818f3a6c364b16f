/*
 * Drives the new-movement sheet through the date dialog and then the recurrence dialog, and reads
 * the stored rows back to check a monthly repetition. The test starts on the tab with index 2,
 * types 30 and saves it as an expense, so each stored row must carry -30. Each dialog is looked up
 * by its fragment tag only after Screens.settle, because it is shown asynchronously. Rows are read
 * ordered by date, so instalment numbers and month steps can be checked in sequence.
 */
package com.dalvavo.kakebo2.movements;

import static com.dalvavo.kakebo2.movements.MovementsScreen.press;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;

import org.junit.Test;

import java.util.Calendar;

/** Job 15: a movement repeated monthly three times stores three planned movements a month apart. */
public class RecurringMovementTest extends MovementsScreen {

    @Test
    public void threeMonthlyRepetitionsAreStored() throws Exception {
        MainActivity activity = MovementsScreen.start(2);
        View sheet = MovementsScreen.newMovementSheet(activity);
        // Keys 3 and 0 give the amount 30, and the date card opens the dialog tagged
        // MovimentoSceltaDataDialog that the next lookup needs.
        press(sheet, R.id.button_3, R.id.button_0, R.id.card_date);
        Screens.settle();
        // The recurrence entry of the date dialog replaces it with MovimentoRicorrenteDialog,
        // whose two fields set the step and the number of repetitions.
        MovementsScreen.dialogView(activity, "MovimentoSceltaDataDialog").findViewById(R.id.basso_movimento_scelta_data_ricorrenza).performClick();
        Screens.settle();
        DialogFragment recurring = MovementsScreen.fragment(activity, "MovimentoRicorrenteDialog");
        AlertDialog dialog = (AlertDialog) recurring.getDialog();
        // A lone sign in the step counts as 1; spaces around the count are ignored.
        ((EditText) dialog.findViewById(R.id.basso_movimento_ricorrente_enum)).setText("-");
        ((EditText) dialog.findViewById(R.id.basso_movimento_ricorrente_numero)).setText("3 ");
        // Confirming only sets the recurrence on the sheet; nothing is stored until the expenses
        // card is tapped below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        sheet.findViewById(R.id.card_expenses).performClick();
        Screens.settle();

        // Ordering by dataOperazione ties the row index to rataNumero, so the earliest row must be
        // instalment 1 of 3, the next 2 of 3, and so on.
        try (Cursor c = MovementsScreen.query("SELECT importo1, dataOperazione, rataNumero, totaleRate FROM Movimento ORDER BY dataOperazione")) {
            assertEquals(3, c.getCount());
            Calendar expected = null;
            for (int number = 1; c.moveToNext(); number++) {
                assertEquals(-30.0, c.getDouble(0), 0.001);
                assertEquals(number, c.getInt(2));
                assertEquals(3, c.getInt(3));
                Calendar date = Calendar.getInstance();
                date.setTimeInMillis(c.getLong(1));
                // The first row has no predecessor, so only later rows are compared with the
                // previous date plus one month; a December row, for example, expects January,
                // because Calendar.add rolls the year over.
                if (expected != null) {
                    assertEquals(expected.get(Calendar.MONTH), date.get(Calendar.MONTH));
                }
                expected = (Calendar) date.clone();
                expected.add(Calendar.MONTH, 1);
            }
        }
    }
}
