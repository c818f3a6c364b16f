package com.dalvavo.kakebo2.movements;

import static com.dalvavo.kakebo2.movements.MovementsScreen.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;
import com.google.android.material.chip.Chip;

import org.junit.Test;

/** Job 13: add a movement from the Movimenti tab's button, the amount typed on the calculator. */
public class AddMovementTest extends MovementsScreen {

    @Test
    public void expenseTypedAsExpressionIsStoredAndListed() throws Exception {
        MainActivity activity = MovementsScreen.start(2);
        activity.findViewById(R.id.createMovimentoBtn).performClick();
        Screens.settle();
        View choice = MovementsScreen.dialogView(activity, "MovimentoSceltaTipoDialog");
        Chip category = MovementsScreen.chipOtherThan(choice.findViewById(R.id.chip_group), null);
        String categoryName = category.getText().toString();
        category.performClick();
        Screens.settle();
        View sheet = MovementsScreen.dialogView(activity, "EditMovimentoBottomSheet");
        press(sheet, R.id.button_1, R.id.button_2, R.id.button_times, R.id.button_3, R.id.button_plus, R.id.button_4);
        assertTrue(Screens.texts(sheet).contains("$40.00"));
        sheet.findViewById(R.id.card_expenses).performClick();
        Screens.settle();

        try (Cursor c = MovementsScreen.query("SELECT m.importo1, m.tipo, c.nome FROM Movimento m JOIN Categoria c ON c.id = m.categoriaId")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(-40.0, c.getDouble(0), 0.001);
            assertEquals(0, c.getInt(1));
            assertEquals(categoryName, c.getString(2));
        }
        assertTrue(Screens.texts(activity.findViewById(R.id.movimenti_pager)).contains(categoryName));
    }

    @Test
    public void unfinishedExpressionKeepsTheLastResult() throws Exception {
        View sheet = MovementsScreen.newMovementSheet(MovementsScreen.start(2));
        press(sheet, R.id.button_8, R.id.button_divide, R.id.button_plus, R.id.card_expenses);
        Screens.settle();
        assertEquals(-8.0, MovementsScreen.count("SELECT importo1 FROM Movimento"), 0.001);
    }
}
