/*
 * Tests that drive MainActivity to the Conti tab against the real database. Data is written
 * through Db, the activity is set up, Screens.settle lets the loads finish, and the tab's
 * RecyclerView, toolbar and subtitle are read. The second test also walks the add flow through the
 * type dialog and EditContoActivity, then back to the list. Every test closes the database
 * singleton afterwards so the next one starts from a fresh open.
 */
package com.dalvavo.kakebo2.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.kakebo2.EditContoActivity;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.KakeboUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 5: the Conti tab lists the accounts with their balances, the total of the included ones and the grand total. */
@RunWith(RobolectricTestRunner.class)
public class ContiTabTest {

    @After
    public void tearDown() {
        // Without this the singleton would keep the previous test's connection and data.
        KakeboDB.closeDatabase();
    }

    private static MainActivity openContiTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Settled before the click so the activity's first loads have run, and again after it so
        // the tab's fragment has its list.
        Screens.settle();
        activity.findViewById(R.id.action_conti).performClick();
        Screens.settle();
        return activity;
    }

    @Test
    public void contiTabShowsAccountsBalancesAndTotals() throws Exception {
        int bank = Db.account("Banca", 250, true);
        Db.movement(bank, -50);
        Db.account("Salvadanaio", 100, false);

        MainActivity activity = openContiTab();

        RecyclerView list = activity.contiFragment.recyclerView;
        // A RecyclerView lays out only the rows that fit on screen, so the texts are read both
        // before and after scrolling to the last row. Duplicates don't matter to contains.
        List<String> texts = Screens.texts(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        texts.addAll(Screens.texts(list));
        assertTrue(texts.toString(), texts.contains("Banca"));
        assertTrue(texts.toString(), texts.contains("Salvadanaio"));
        // Banca's balance: the opening 250 plus the -50 movement gives 200.
        assertTrue(texts.toString(), texts.contains(KakeboUtils.formatCurrency(activity, 200, null)));
        // Toolbar: the accounts included in the total (200); subtitle: all accounts (300).
        assertEquals(KakeboUtils.formatCurrency(activity, 200, null), activity.toolbar.getTitle().toString());
        assertEquals(KakeboUtils.formatCurrency(activity, 300, null), activity.subtitleText.getText().toString());
    }

    /** The tab's add menu asks the type, opens the editor with it, and the saved account shows up on the tab. */
    @Test
    public void accountAddedFromTheTabAppearsThereAndItsRowOpensTheEditor() throws Exception {
        // The seed must finish before the activity loads, otherwise the tab could read an empty
        // database.
        Screens.openDatabase();
        MainActivity activity = openContiTab();

        shadowOf(activity).clickMenuItem(R.id.action_add_conto);
        Screens.settle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.r().findFragmentByTag("SceltaTipologiaContoDialog")).getDialog();
        dialog.findViewById(R.id.period_radio).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // Robolectric records started activities instead of launching them, so the editor is built
        // by hand from the recorded intent.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditContoActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("TIPOLOGIA", -1));

        EditContoActivity editor = Robolectric.buildActivity(EditContoActivity.class, add).setup().get();
        Screens.settle();
        ((EditText) editor.findViewById(R.id.name_input)).setText("Viaggi");
        shadowOf(editor).clickMenuItem(R.id.menu_save_conto);
        Screens.settle();

        // The same MainActivity is read after the editor saves, so the tab must have picked up the
        // new account on its own.
        RecyclerView list = activity.contiFragment.recyclerView;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        View row = null;
        // The row is the child view whose texts include the new name; if several match, the last
        // one is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("Viaggi")) row = list.getChildAt(i);
        }
        assertNotNull(Screens.texts(list).toString(), row);
        row.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditContoActivity.class.getName(), edit.getComponent().getClassName());
        // Compared as strings because query returns the first column as text.
        assertEquals(Db.query("SELECT id FROM Conto WHERE nome = 'Viaggi'"), String.valueOf(edit.getIntExtra("CONTO_ID", -1)));
    }
}
