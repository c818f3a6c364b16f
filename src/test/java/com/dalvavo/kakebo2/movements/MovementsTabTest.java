/*
 * Inserts three expenses, two just now and one at the end of the month, opens the Movimenti tab,
 * and compares the texts in its pager before and after the planned-movements toggle.
 */
package com.dalvavo.kakebo2.movements;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Job 12: the Movimenti tab groups the period's movements by day with the day's total; planned ones follow the toggle. */
public class MovementsTabTest extends MovementsScreen {

    @Test
    public void dayGroupWithTotalAndPlannedToggle() throws Exception {
        // A minute in the past, so both rows count as already made.
        Date now = new Date(System.currentTimeMillis() - 60_000);
        MovementsScreen.insertExpense("pane", -10, now);
        MovementsScreen.insertExpense("latte", -5, now);
        Calendar lastDay = Calendar.getInstance();
        // Dated 23:00 on the month's last day, so the tab treats it as planned and hides it until
        // the toggle.
        lastDay.set(Calendar.DAY_OF_MONTH, lastDay.getActualMaximum(Calendar.DAY_OF_MONTH));
        lastDay.set(Calendar.HOUR_OF_DAY, 23);
        MovementsScreen.insertExpense("affitto", -300, lastDay.getTime());

        MainActivity activity = MovementsScreen.start(2);
        View pager = activity.findViewById(R.id.movimenti_pager);
        List<String> shown = Screens.texts(pager);
        // The day group lists both notes and their total, -10 + -5 = -$15.00.
        assertTrue(shown.toString(), shown.contains("pane") && shown.contains("latte") && shown.contains("-$15.00"));
        assertFalse(shown.toString(), shown.contains("affitto"));

        MenuItem toggle = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_toggle_pending);
        // Selecting the item directly runs the activity's menu handler without opening the toolbar
        // menu.
        activity.onOptionsItemSelected(toggle);
        Screens.settle();
        shown = Screens.texts(pager);
        assertTrue(shown.toString(), shown.contains("affitto") && shown.contains("pane"));
    }
}
