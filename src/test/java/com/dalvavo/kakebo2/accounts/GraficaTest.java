/*
 * Walks the icon-and-colour round trip. EditContoActivity starts GraficaActivity for a result, and
 * the test builds that activity from the recorded intent, picks an icon and a colour, and saves.
 * Robolectric doesn't deliver results, so the test hands the result back to the editor by hand.
 * Saving the editor then writes icona and backgroundTint to the Conto row.
 */
package com.dalvavo.kakebo2.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import androidx.viewpager2.widget.ViewPager2;

import com.dalvavo.kakebo2.EditContoActivity;
import com.dalvavo.kakebo2.GraficaActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 11: the account editor opens GraficaActivity; the icon and colour picked there come back and are saved. */
@RunWith(RobolectricTestRunner.class)
public class GraficaTest {

    @After
    public void tearDown() {
        KakeboDB.closeDatabase();
    }

    @Test
    public void iconAndColourPickedInGraficaReturnToTheEditorAndAreSaved() throws Exception {
        int id = Db.account("Banca", 0, true);
        EditContoActivity editor = Robolectric.buildActivity(EditContoActivity.class,
                new Intent().putExtra("CONTO_ID", id)).setup().get();
        Screens.settle();
        editor.findViewById(R.id.icon_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull(request);

        GraficaActivity grafica = Robolectric.buildActivity(GraficaActivity.class, request.intent).setup().get();
        Screens.settle();
        // The icon's view id is the id of its drawable resource, looked up by name.
        int icon = grafica.getResources().getIdentifier("ic_baseline_credit_card_24", "drawable", grafica.getPackageName());
        grafica.findViewById(icon).performClick();
        ((ViewPager2) grafica.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        Screens.settle();
        ((ColorPicker) grafica.findViewById(R.id.picker)).setColor(Color.RED);
        shadowOf(grafica).clickMenuItem(R.id.flt_save_button);
        assertEquals(Activity.RESULT_OK, shadowOf(grafica).getResultCode());

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(grafica).getResultIntent());
        shadowOf(editor).clickMenuItem(R.id.menu_save_conto);
        Screens.settle();

        assertEquals("ic_baseline_credit_card_24", Db.query("SELECT icona FROM Conto WHERE id = " + id));
        // backgroundTint holds the colour as a signed int, so Color.RED (0xFFFF0000) is stored as
        // -65536.
        assertEquals(String.valueOf(Color.RED), Db.query("SELECT backgroundTint FROM Conto WHERE id = " + id));
    }
}
