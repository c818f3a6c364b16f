/*
 * Starts on the tab with index 0, opens the add-movement sheet from the toolbar menu, and turns it
 * into a transfer by tapping the border of the account card and picking another account in
 * SceltaGirocontoDialog. After 50 is typed and saved, exactly one Movimento row must exist. That
 * row has tipo -1 and a positive amount. Its contoId points to the account first shown on the
 * sheet and its contoPrelievoId to the account picked.
 */
package com.dalvavo.kakebo2.movements;

import static com.dalvavo.kakebo2.movements.MovementsScreen.press;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;
import com.google.android.material.chip.Chip;

import org.junit.Test;

/** Job 8: the add-transfer menu of the Conti tab stores a giroconto between the two chosen accounts. */
public class TransferTest extends MovementsScreen {

    @Test
    public void transferBetweenTwoAccountsIsStored() throws Exception {
        MainActivity activity = MovementsScreen.start(0);
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_add_movimento));
        Screens.settle();
        View sheet = MovementsScreen.dialogView(activity, "EditMovimentoBottomSheet");
        // The account shown before the choice ends up as the receiving account, contoId.
        String to = ((TextView) sheet.findViewById(R.id.contoCard)).getText().toString();
        sheet.findViewById(R.id.borderContoCard).performClick();
        Screens.settle();
        // Picking a chip other than the current account guarantees two distinct accounts, and the
        // picked one becomes the source.
        Chip from = MovementsScreen.chipOtherThan(MovementsScreen.dialogView(activity, "SceltaGirocontoDialog"), to);
        String fromName = from.getText().toString();
        from.performClick();
        Screens.settle();
        // The money leaves the account of the left card and reaches the one of the right card.
        assertEquals("Dal conto", ((TextView) sheet.findViewById(R.id.summaryLabel)).getText().toString());
        assertEquals("Al conto", ((TextView) sheet.findViewById(R.id.summaryValue)).getText().toString());
        // Keys 5 and 0 give 50; saving through the expenses card still stores the transfer amount
        // as positive 50, as the query checks.
        press(sheet, R.id.button_5, R.id.button_0, R.id.card_expenses);
        Screens.settle();

        // Conto is joined twice, once for each side of the transfer, so both account names can be
        // compared by text.
        try (Cursor c = MovementsScreen.query("SELECT m.tipo, m.importo1, a.nome, b.nome FROM Movimento m "
                + "JOIN Conto a ON a.id = m.contoId JOIN Conto b ON b.id = m.contoPrelievoId")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(-1, c.getInt(0));
            assertEquals(50.0, c.getDouble(1), 0.001);
            assertEquals(to, c.getString(2));
            assertEquals(fromName, c.getString(3));
        }
    }
}
