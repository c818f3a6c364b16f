/*
 * Checks the Panoramica report against movements written straight into the database. Each test
 * stores rows through Screen, opens the main screen on this tab and reads the current page's
 * ChartHolder and the header's text views. Screen.reset runs before and after every test, so each
 * test starts with no movements or budgets. Amounts are compared with KakeboUtils.formatCurrency
 * output rather than literal strings, so the checks hold whatever currency is saved. After any tap
 * or page change, settle() runs before the screen is read back.
 */
package com.dalvavo.kakebo2.reports;

import static com.dalvavo.kakebo2.Screens.settle;
import static com.dalvavo.kakebo2.reports.Screen.movement;
import static com.dalvavo.kakebo2.reports.Screen.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import app.account.dialogs.CustomPeriodDialog;
import app.account.dialogs.PeriodoDialog;

import app.report.ChartHolder;
import app.report.ReportPagerFragment;

/** Job 20: the Panoramica tab, its bar chart and the period's totals, from the stored movements. */
@RunWith(RobolectricTestRunner.class)
public class PanoramicaTest {

    /**
     * Runs both before and after each test, so a test never sees movements or budgets stored by
     * another one, whatever order they run in.
     */
    @Before
    @After
    public void reset() throws Exception {
        Screen.reset();
    }

    /**
     * The ViewPager2's first child is its internal RecyclerView, and the holder at the pager's
     * current item is the page on screen. findViewHolderForAdapterPosition gives null for a
     * position not yet laid out, which is why callers settle first.
     */
    private static ChartHolder page(MainActivity activity) {
        ReportPagerFragment fragment = activity.panoramicaFragment;
        RecyclerView recycler = (RecyclerView) fragment.pager.getChildAt(0);
        return (ChartHolder) recycler.findViewHolderForAdapterPosition(fragment.pager.getCurrentItem());
    }

    /**
     * Reads the page's categoriesThirdAmount text, which these tests treat as the period's total
     * for the selected movement type.
     */
    private static String total(ChartHolder page) {
        return ((TextView) page.itemView.findViewById(R.id.categoriesThirdAmount)).getText().toString();
    }

    /**
     * Looks the id up under panoramicaLayout only, so a view with the same id elsewhere in the
     * activity is never picked.
     */
    private static String header(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.panoramicaLayout).findViewById(id)).getText().toString();
    }

    @Test
    public void theMonthPageShowsTheExpensesWithTodaysBarAndTheIncomesOnTheIncomeSide() throws Exception {
        // Two expenses of today summing to 42.5 and one income of 1000. Expenses are passed as
        // negative amounts.
        movement("Spesa", 0, -40);
        movement("Spesa", 0, -2.5);
        movement("Stipendio", 1, 1000);
        MainActivity activity = open(R.id.action_panoramica);

        ChartHolder page = page(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panoramicaLayout).getVisibility());
        // The page opens on expenses: 40 + 2.5 gives 42.5, and the income is left out.
        assertEquals(KakeboUtils.formatCurrency(activity, 42.5, null), total(page));
        // The past series has one bar per day of the month up to today, with day d at index d-1.
        // On the 10th there are 10 bars, and today's 42.5 sits at index 9.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(42.5f, ((com.github.mikephil.charting.data.BarEntry) page.model.pastSeries.get(today - 1)).getY(), 0.001f);
        assertEquals(today, page.model.pastSeries.size());

        // The header shows the month's totals; its income card switches the movement type.
        assertEquals(KakeboUtils.formatCurrency(activity, 1000 - 42.5, null), header(activity, R.id.overview_balance_balance_amount));
        // After the click the page is looked up again rather than reusing the old holder, and it
        // now totals the 1000 of income.
        activity.findViewById(R.id.overview_indicator_right).performClick();
        settle();
        assertEquals(KakeboUtils.formatCurrency(activity, 1000, null), total(page(activity)));
    }

    @Test
    public void swipingBackShowsThePreviousMonthOnlyWithItsOwnMovements() throws Exception {
        // Only a movement of today, so the previous month has none.
        movement("Spesa", 0, -40);
        MainActivity activity = open(R.id.action_panoramica);
        ReportPagerFragment fragment = activity.panoramicaFragment;

        // Jumps one page back without smooth scrolling, straight onto the previous period.
        fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() - 1, false);
        settle();
        // Both the page total and the header's expense read zero, so the header follows the page
        // shown, not the current month.
        assertEquals(KakeboUtils.formatCurrency(activity, 0, null), total(page(activity)));
        assertEquals(KakeboUtils.formatCurrency(activity, 0, null), header(activity, R.id.overview_balance_expense_amount));
        // A past month's page has a bar for every one of its days, not just up to today.
        // getActualMaximum gives its length, for example 31 when the previous month is March.
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        assertEquals(previous.getActualMaximum(Calendar.DAY_OF_MONTH), page(activity).model.pastSeries.size());
    }

    @Test
    public void theDayPageShowsTheDaysSum() throws Exception {
        // Sets the interval type to DATE before the activity starts, so the report opens on single
        // days. commit() writes synchronously, so the value is in place when open() runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit().putInt("TIPO_INTERVALLO_DATE", Calendar.DATE).commit();
        movement("Spesa", 0, -40);
        ChartHolder page = page(open(R.id.action_panoramica));
        // A day page shows a single amount, the 40 spent today in firstAmount, and hides the other
        // two.
        assertTrue(page.firstAmount.isShown());
        assertEquals(KakeboUtils.formatCurrency(page.itemView.getContext(), 40, null), page.firstAmount.getText().toString());
        assertFalse(page.secondAmount.isShown() || page.thirdAmount.isShown());
    }

    @Test
    public void aCustomRangeOfDailyBarsKeepsEachDateApart() throws Exception {
        // clear() drops the current time fields, so first is 1 March 2025 at midnight and last is
        // 1 April 2025 at midnight.
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(2025, Calendar.MARCH, 1);
        Calendar last = (Calendar) first.clone();
        last.add(Calendar.MONTH, 1);
        movement("Spesa", 0, -10, first.getTime());
        movement("Spesa", 0, -30, last.getTime());
        MainActivity activity = open(R.id.action_panoramica);
        // Opens the period menu and taps last_month_button, after which the custom range dialog is
        // found. Its dates are then set directly, and its positive button is pressed.
        activity.menuLayout.performClick();
        settle();
        PeriodoDialog periods = (PeriodoDialog) activity.fragmentManager.findFragmentByTag("SceltaPeriodoDialog");
        periods.alertDialog.findViewById(R.id.last_month_button).performClick();
        settle();
        CustomPeriodDialog range = (CustomPeriodDialog) activity.fragmentManager.findFragmentByTag("SceltaPeriodoPersonalizzatoDialog");
        range.startDate = first.getTime();
        // endOfDay stretches the range to the last moment of 1 April, so the movement at that
        // day's midnight falls inside it.
        range.endDate = KakeboUtils.endOfDay(last.getTime());
        // android.R.id.button1 is the dialog's positive button.
        range.getDialog().findViewById(android.R.id.button1).performClick();
        settle();

        // 1 March to 1 April: 32 daily bars, the first and the last each with its own movement.
        List pastSeries = page(activity).model.pastSeries;
        assertEquals(32, pastSeries.size());
        // Index 0 is 1 March and index 31 is 1 April, since March's 31 days come before it.
        assertEquals(10f, ((BarEntry) pastSeries.get(0)).getY(), 0.001f);
        assertEquals(30f, ((BarEntry) pastSeries.get(31)).getY(), 0.001f);
    }
}
