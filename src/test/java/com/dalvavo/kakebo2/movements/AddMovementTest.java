/*
 * Adds movements through the Movimenti tab's create button, the category chooser and the
 * calculator sheet, then checks the stored Movimento rows and the list. Each test starts from the
 * emptied database MovementsScreen provides and calls Screens.settle after every tap that opens a
 * dialog or saves.
 */
package com.dalvavo.kakebo2.movements;

import static com.dalvavo.kakebo2.movements.MovementsScreen.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 13: add a movement from the Movimenti tab's button, the amount typed on the calculator. */
public class AddMovementTest extends MovementsScreen {

    @Test
    public void expenseTypedAsExpressionIsStoredAndListed() throws Exception {
        MainActivity activity = MovementsScreen.start(2);
        activity.findViewById(R.id.createMovimentoBtn).performClick();
        Screens.settle();
        View choice = MovementsScreen.dialogView(activity, "MovimentoSceltaTipoDialog");
        // null takes the first chip in the chooser; its name is kept to match against the joined
        // category row.
        Chip category = MovementsScreen.chipOtherThan(choice.findViewById(R.id.chip_group), null);
        String categoryName = category.getText().toString();
        category.performClick();
        Screens.settle();
        View sheet = MovementsScreen.dialogView(activity, "EditMovimentoBottomSheet");
        // Taps 1, 2, ×, 3, +, 4, so 12 × 3 + 4 = 40 in either order of evaluation, shown as
        // $40.00.
        press(sheet, R.id.button_1, R.id.button_2, R.id.button_times, R.id.button_3, R.id.button_plus, R.id.button_4);
        assertTrue(Screens.texts(sheet).contains("$40.00"));
        sheet.findViewById(R.id.card_expenses).performClick();
        Screens.settle();

        try (Cursor c = MovementsScreen.query("SELECT m.importo1, m.tipo, c.nome FROM Movimento m JOIN Categoria c ON c.id = m.categoriaId")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Saving with card_expenses stores the amount negated, -40, with tipo 0.
            assertEquals(-40.0, c.getDouble(0), 0.001);
            assertEquals(0, c.getInt(1));
            assertEquals(categoryName, c.getString(2));
        }
        assertTrue(Screens.texts(activity.findViewById(R.id.movimenti_pager)).contains(categoryName));
    }

    @Test
    public void unfinishedExpressionKeepsTheLastResult() throws Exception {
        View sheet = MovementsScreen.newMovementSheet(MovementsScreen.start(2));
        // 8 ÷ then + leaves the expression with no second operand; the last whole result, 8, is
        // saved as an expense, -8.
        press(sheet, R.id.button_8, R.id.button_divide, R.id.button_plus, R.id.card_expenses);
        Screens.settle();
        assertEquals(-8.0, MovementsScreen.count("SELECT importo1 FROM Movimento"), 0.001);
    }

    /** Job 27: an expense typed in another currency is stored converted to the app's currency with the stored rates. */
    @Test
    public void anExpenseInAnotherCurrencyIsStoredInTheAppsCurrency() throws Exception {
        // Rates are relative to EUR at 1.0, and the app's currency is set to USD.
        KakeboUtils.getAppPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("TASSI_DI_CAMBIO", "{\"EUR\":1.0,\"USD\":1.25,\"CHF\":0.5}")
                .putString("preferenza_currency_code", "USD").commit();
        MainActivity activity = MovementsScreen.start(2);
        View sheet = MovementsScreen.newMovementSheet(activity);
        sheet.findViewById(R.id.card_income).performClick();
        Screens.settle();
        // The ValutaDialog is read after tapping card_income; CHF is picked by its radio tag and
        // confirmed.
        AlertDialog currencies = (AlertDialog) MovementsScreen.<DialogFragment>fragment(activity, "ValutaDialog").getDialog();
        currencies.findViewById(R.id.radio_group).findViewWithTag("CHF").performClick();
        currencies.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        press(sheet, R.id.button_1, R.id.button_0, R.id.button_0, R.id.card_expenses);
        Screens.settle();

        try (Cursor c = MovementsScreen.query("SELECT importo1 FROM Movimento")) {
            c.moveToFirst();
            // 100 CHF is 100 / 0.5 = 200 EUR, times 1.25 = 250 USD, stored negative as an expense.
            assertEquals(-250.0, c.getDouble(0), 0.001);
        }
    }
}
