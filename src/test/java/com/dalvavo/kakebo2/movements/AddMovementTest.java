package com.dalvavo.kakebo2.movements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: add a movement from the Movimenti tab's button, amount typed on the calculator. */
@RunWith(RobolectricTestRunner.class)
public class AddMovementTest {

    static Chip firstChip(View group) {
        if (group instanceof Chip) return (Chip) group;
        if (group instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
                Chip c = firstChip(((ViewGroup) group).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    static void press(View sheet, int... keys) {
        for (int key : keys) sheet.findViewById(key).performClick();
    }

    @Test
    public void expenseTypedAsExpressionIsStored() throws Exception {
        MainActivity activity = MovementsScreen.start(2);
        System.out.println("TAB2 " + MovementsScreen.texts(activity.getWindow().getDecorView()));
        activity.findViewById(R.id.createMovimentoBtn).performClick();
        MovementsScreen.settle();
        View choice = MovementsScreen.dialogView(activity, "MovimentoSceltaTipoDialog");
        System.out.println("CHOICE " + MovementsScreen.texts(choice));
        Chip category = firstChip(choice.findViewById(R.id.chip_group));
        String categoryName = category.getText().toString();
        category.performClick();
        MovementsScreen.settle();
        View sheet = MovementsScreen.dialogView(activity, "EditMovimentoBottomSheet");
        System.out.println("SHEET " + MovementsScreen.texts(sheet));
        press(sheet, R.id.button_1, R.id.button_2, R.id.button_times, R.id.button_3, R.id.button_plus, R.id.button_4);
        MovementsScreen.settle();
        System.out.println("SHEET2 " + MovementsScreen.texts(sheet));
        sheet.findViewById(R.id.card_expenses).performClick();
        MovementsScreen.settle();

        try (Cursor c = MovementsScreen.query("SELECT m.importo1, m.tipo, c.nome FROM Movimento m JOIN Categoria c ON c.id = m.categoriaId")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(-40.0, c.getDouble(0), 0.001);
            assertEquals(0, c.getInt(1));
            assertEquals(categoryName, c.getString(2));
        }
        System.out.println("TAB2b " + MovementsScreen.texts(activity.getWindow().getDecorView()));
    }
}
