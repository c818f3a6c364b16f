/*
 * Tests of the Budget tab built on the Screen helpers. budget takes a name, an amount and a month
 * offset, where -1 means last month, and the last argument of movement is the signed amount.
 * Screen.reset runs both before and after each test, so data from one test never reaches another.
 * Sorting goes through BudgetSortDialog: two rows each open a list, the chosen positions are
 * confirmed, and the page is then read again from the pager's current item.
 */
package com.dalvavo.kakebo2.reports;

import static com.dalvavo.kakebo2.Screens.settle;
import static com.dalvavo.kakebo2.reports.Screen.budget;
import static com.dalvavo.kakebo2.reports.Screen.movement;
import static com.dalvavo.kakebo2.reports.Screen.open;
import static com.dalvavo.kakebo2.reports.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

import app.account.dialogs.BudgetSortDialog;

/** Job 21: the Budget tab; job 23: sorting the budgets. */
@RunWith(RobolectricTestRunner.class)
public class BudgetTabTest {

    @Before
    @After
    public void reset() throws Exception {
        Screen.reset();
    }

    /**
     * Package-private, because EditBudgetTest reads the shown page the same way; it always takes
     * the pager's current item, so month changes are followed.
     */
    static View page(MainActivity activity) {
        return Screen.page(activity.budgetFragment.viewPager, activity.budgetFragment.viewPager.getCurrentItem());
    }

    /**
     * Formats through the app's own currency formatter, so the expected text matches what the
     * screen shows.
     */
    private static String money(MainActivity activity, double amount) {
        return KakeboUtils.formatCurrency(activity, amount, null);
    }

    private static BudgetSortDialog sortDialog(MainActivity activity) throws Exception {
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_sort_budget);
        settle();
        // Returns the dialog by its fragment tag, after settle has let the menu click show it.
        return (BudgetSortDialog) activity.getSupportFragmentManager().findFragmentByTag("BudgetOrdinamentoDialog");
    }

    /** Picks the field and the direction in the sort dialog and confirms it. */
    private static void sort(MainActivity activity, int field, int direction) throws Exception {
        BudgetSortDialog dialog = sortDialog(activity);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        // Each row opens its own list; the field and direction are positions in those lists,
        // passed to performItemClick.
        alert.findViewById(R.id.ordina_budget_tipo).performClick();
        dialog.firstDialog.performItemClick(field);
        alert.findViewById(R.id.ordina_budget_direzione).performClick();
        dialog.secondDialog.performItemClick(direction);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Three budgets of this month, two of them partly spent; opens the Budget tab. */
    private static MainActivity openWithThreeBudgets() throws Exception {
        budget("Spesa", 100, 0);
        budget("Ristoranti", 200, 0);
        budget("Casa", 50, 0);
        movement("Spesa", 0, -90);
        movement("Ristoranti", 0, -20);
        return open(R.id.nav_budget);
    }

    @Test
    public void eachBudgetOfTheMonthShowsWithWhatIsSpentAndTheMonthTotals() throws Exception {
        // Ristoranti belongs to last month, so only Spesa may be listed. Its budget is 100, 40 is
        // spent and 60 is left.
        budget("Spesa", 100, 0);
        budget("Ristoranti", 30, -1);
        movement("Spesa", 0, -40);
        MainActivity activity = open(R.id.nav_budget);

        View page = page(activity);
        assertEquals(Arrays.asList("Spesa"), texts(page, R.id.nomeView));
        // The three amounts may appear in any of the three text views, so they are joined and
        // searched together, and the joined string also serves as the failure message.
        String rows = texts(page, R.id.nomeView2) + " " + texts(page, R.id.nomeView3) + " " + texts(page, R.id.descView);
        assertTrue(rows, rows.contains(money(activity, 100)) && rows.contains(money(activity, 40)) && rows.contains(money(activity, 60)));
        // The title must end with the month's budget total, 100, and the subtitle with the month's
        // spending, 40.
        assertTrue(texts(page, R.id.titleTextView).get(0).endsWith(money(activity, 100)));
        assertTrue(texts(page, R.id.subtitleTextView).get(0).endsWith(money(activity, 40)));
    }

    @Test
    public void theChosenSortFieldAndDirectionOrderTheBudgetsAndAreRemembered() throws Exception {
        MainActivity activity = openWithThreeBudgets();
        // By default the least left comes first: Spesa 10, Casa 50, Ristoranti 180.
        assertEquals(Arrays.asList("Spesa", "Casa", "Ristoranti"), texts(page(activity), R.id.nomeView));

        // Field 3 with direction 1 is shown back later as sort_tag and sort_descending, and it
        // gives the order Spesa, Ristoranti, Casa.
        sort(activity, 3, 1);
        assertEquals(Arrays.asList("Spesa", "Ristoranti", "Casa"), texts(page(activity), R.id.nomeView));

        // Reopened, the dialog shows the remembered choice.
        AlertDialog alert = (AlertDialog) sortDialog(activity).getDialog();
        assertEquals(activity.getString(R.string.sort_tag), ((TextView) alert.findViewById(R.id.ordina_budget_tipo)).getText().toString());
        assertEquals(activity.getString(R.string.sort_descending), ((TextView) alert.findViewById(R.id.ordina_budget_direzione)).getText().toString());
    }

    @Test
    public void sortingBySpentAscendingPutsTheLeastSpentFirst() throws Exception {
        MainActivity activity = openWithThreeBudgets();
        // Field 1 with direction 0 sorts by amount spent, ascending: Casa 0, Ristoranti 20, Spesa
        // 90.
        sort(activity, 1, 0);
        assertEquals(Arrays.asList("Casa", "Ristoranti", "Spesa"), texts(page(activity), R.id.nomeView));
    }
}
