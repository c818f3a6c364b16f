/*
 * Drives the main screen's category tab under Robolectric against an opened database. Each test
 * stores movements, categories or a budget through the support helpers, builds MainActivity, calls
 * settle, and then reads the pager's current page, its category cards and its pie chart.
 * currentPage and card look up view holders that are bound at that moment, so they are only called
 * after the activity is set up and settled. tearDown calls KakeboDB.closeDatabase after every
 * test.
 */
package com.dalvavo.kakebo2.categories;

import static com.dalvavo.kakebo2.categories.CategoriesTestSupport.addCategories;
import static com.dalvavo.kakebo2.categories.CategoriesTestSupport.addMovement;
import static com.dalvavo.kakebo2.categories.CategoriesTestSupport.rows;
import static com.dalvavo.kakebo2.Screens.openDatabase;
import static com.dalvavo.kakebo2.Screens.settle;
import static com.dalvavo.kakebo2.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.reports.Screen;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.budget.CategoryAdapter;
import app.budget.CategorySectionAdapter;
import app.budget.SectionHolder;
import app.budget.SummaryPage;
import app.budget.SummaryPagerFragment;
import app.budget.TotalViewHolder;

/** Job 9: the Categorie tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SummaryPagerFragmentTest {

    /**
     * The Robolectric application, used as the context for every MainActivity intent built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        KakeboDB.closeDatabase();
    }

    /**
     * Runs the activity through setup (create, start, resume, visible) and then calls settle,
     * because the page and card lookups that follow expect bound holders.
     */
    private MainActivity openMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        settle();
        return activity;
    }

    /** The page of the period shown. */
    private static SectionHolder currentPage(SummaryPagerFragment tab) {
        // The pager's first child is the RecyclerView that holds its pages, and the holder at the
        // current item's adapter position is the page on screen.
        RecyclerView pages = (RecyclerView) tab.viewPager.getChildAt(0);
        SectionHolder page = (SectionHolder) pages.findViewHolderForAdapterPosition(tab.viewPager.getCurrentItem());
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so a
        // missing page fails here rather than as a later NullPointerException.
        assertNotNull(page);
        return page;
    }

    @Test
    public void theTabShowsThePeriodsExpensesPerCategoryWithTheChart() throws Exception {
        KakeboDB db = openDatabase();
        addMovement(db, 2, 0, -25.0, 0);
        // The name is read from the table rather than written out, so the assertions follow
        // whatever name is stored for id 2.
        String ristoranti = rows(db, "SELECT nome FROM Categoria WHERE id = 2").get(0);

        MainActivity activity = openMain();
        SummaryPagerFragment tab = activity.categorieFragment;
        assertTrue(tab.isVisible());
        assertTrue(tab.viewPager.getAdapter() instanceof CategorySectionAdapter);
        SectionHolder page = currentPage(tab);
        List<String> shown = texts(page.itemView);
        // The name shows twice on the page. lastIndexOf lands on the card, whose next text is the
        // amount. indexOf lands on the first occurrence, whose next text is the share, and one
        // expense of 25 out of 25 gives 100.00%.
        int row = shown.lastIndexOf(ristoranti);
        assertEquals(shown.toString(), "$25.00", shown.get(row + 1));
        assertEquals(shown.toString(), "100.00%", shown.get(shown.indexOf(ristoranti) + 1));
        // The name, then the amount, stand below the category's icon.
        TotalViewHolder card = card(tab, ristoranti);
        // Window tops are compared: the label must start at or below the button's bottom edge (its
        // top plus its height), and the amount at or below the label's bottom edge.
        assertTrue(top(card.labelView) >= top(card.actionButton) + card.actionButton.getHeight());
        assertTrue(top(card.valueView) >= top(card.labelView) + card.labelView.getHeight());

        PieChart chart = page.chart;
        // One slice per expense category; only the category with the movement has a size.
        PieData data = ReflectionHelpers.getField(chart, "data");
        // The loop sums every slice value and counts the non-zero ones. With eight entries of
        // which one is 25 and seven are 0, sized is 1 and sum is 25 within 0.001.
        float sum = 0;
        int sized = 0;
        for (int i = 0; i < data.getDataSet().getEntryCount(); i++) {
            float value = data.getDataSet().getEntryForIndex(i).getY();
            sum += value;
            sized += value > 0 ? 1 : 0;
        }
        assertEquals(8, data.getDataSet().getEntryCount());
        assertEquals(1, sized);
        assertEquals(25f, sum, 0.001f);
    }

    @Test
    public void tappingTheIncomeCardShowsTheIncomesPerCategory() throws Exception {
        KakeboDB db = openDatabase();
        // An expense of -25 on category 2 and an income of 1000 on category 9, which the database
        // test shows is Stipendio with tipoMovimento 1.
        addMovement(db, 2, 0, -25.0, 0);
        addMovement(db, 9, 0, 1000.0, 1);
        String ristoranti = rows(db, "SELECT nome FROM Categoria WHERE id = 2").get(0);
        MainActivity activity = openMain();
        TextView incomeCard = activity.findViewById(R.id.overview_balance_income_amount);
        TextView expenseCard = activity.findViewById(R.id.overview_balance_expense_amount);
        // The income is formatted with a grouping separator (1,000.00). contains allows other
        // text, such as a currency sign, around the amount.
        assertTrue(incomeCard.getText().toString(), incomeCard.getText().toString().contains("1,000.00"));
        assertTrue(expenseCard.getText().toString(), expenseCard.getText().toString().contains("25.00"));

        // After the overview's right indicator is clicked, the page must list no expense category,
        // and the amount of Stipendio's card is $1,000.00.
        activity.findViewById(R.id.overview_indicator_right).performClick();
        settle();
        List<String> shown = texts(currentPage(activity.categorieFragment).itemView);
        assertFalse(shown.toString(), shown.contains(ristoranti));
        assertEquals(shown.toString(), "$1,000.00", shown.get(shown.lastIndexOf("Stipendio") + 1));
    }

    /**
     * getLocationInWindow fills x at index 0 and y at index 1, so this returns the y of the view's
     * top edge in window coordinates.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    /** The category card of the shown page that carries the name. */
    private static TotalViewHolder card(SummaryPagerFragment tab, String name) {
        // Only children that the RecyclerView has laid out are searched, so a card outside the
        // visible range is not found and an AssertionError naming it is thrown.
        RecyclerView cards = currentPage(tab).itemsList;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View child = cards.getChildAt(i);
            if (cards.getChildViewHolder(child) instanceof TotalViewHolder && texts(child).contains(name)) {
                return (TotalViewHolder) cards.getChildViewHolder(child);
            }
        }
        throw new AssertionError("no card " + name);
    }

    @Test
    public void aLockedCategoryOpensBillingAndTheAddCardANewCategoryOfTheTypeShown() throws Exception {
        KakeboDB db = openDatabase();
        // Nine expense categories are free: a tenth is locked.
        addCategories(db, 0, "Extra uno", "Extra due");
        // The controller is kept so that the activity can be paused, stopped and destroyed at the
        // end of the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        settle();
        MainActivity activity = screen.get();
        SummaryPagerFragment tab = activity.categorieFragment;

        card(tab, "Extra due").actionButton.performClick();
        // getNextStartedActivity returns and consumes the next recorded start, so the add check
        // below sees only the intent that follows.
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The add card's menu (its edit mode runs an endless shake animation that Robolectric can't idle).
        currentPage(tab).itemsList.findViewById(R.id.addButton).performClick();
        CategorySectionAdapter pages = (CategorySectionAdapter) tab.viewPager.getAdapter();
        // The popup is skipped: the adapter's onMenuItemClick is called directly with a
        // RoboMenuItem that carries the item id.
        pages.onMenuItemClick(new RoboMenuItem(R.id.newPostItem));
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCategoriaActivity.class.getName(), add.getComponent().getClassName());
        // ID reads 0 whether the extra is 0 or absent. TIPO_MOVIMENTO defaults to -1, so 0 shows
        // that it was set to the expense type of the page shown.
        assertEquals(0, add.getIntExtra("ID", 0));
        assertEquals(0, add.getIntExtra("TIPO_MOVIMENTO", -1));
        // Edit mode goes to the page shown, not to the neighbour the pager bound after it.
        tab.viewPager.setCurrentItem(tab.viewPager.getCurrentItem() - 1, false);
        settle();
        // The state of the page on screen is captured before the edit item is chosen, so the
        // assertion checks that page and not whichever holder was bound last.
        SummaryPage shown = currentPage(tab).state;
        ((CategorySectionAdapter) tab.viewPager.getAdapter()).onMenuItemClick(new RoboMenuItem(R.id.editPostItem));
        assertTrue(shown.expanded);
        // Its shake never ends under Robolectric: the screen goes before its pending layout runs.
        screen.pause().stop().destroy();
    }

    @Test
    public void aCardReusedForACategoryWithoutBudgetShowsNoVariance() throws Exception {
        KakeboDB db = openDatabase();
        List<String> names = rows(db, "SELECT nome FROM Categoria WHERE id IN (1, 2) ORDER BY id");
        // Only the second of categories 1 and 2 gets a budget, with an amount of 100. The first
        // has none.
        Screen.budget(names.get(1), 100, 0);
        MainActivity activity = openMain();
        SummaryPagerFragment tab = activity.categorieFragment;

        TotalViewHolder budgeted = card(tab, names.get(1));
        assertEquals(View.VISIBLE, budgeted.varianceView.getVisibility());
        // Binding the budgeted card's holder at the position of the unbudgeted card imitates
        // RecyclerView reuse. The variance view must switch to GONE rather than keep VISIBLE from
        // the earlier bind.
        currentPage(tab).itemsList.getAdapter().bindViewHolder(budgeted, card(tab, names.get(0)).getBindingAdapterPosition());
        assertEquals(View.GONE, budgeted.varianceView.getVisibility());
        settle();
    }

    @Test
    public void fiveQuickTapsOnTheChartSwitchToTheOlderDisplay() throws Exception {
        openDatabase();
        MainActivity activity = openMain();
        PieChart chart = currentPage(activity.categorieFragment).chart;
        // Each pass sends a down and an up at the current uptime at the same point, so all five
        // taps land within a very short span.
        for (int i = 0; i < 5; i++) {
            long now = SystemClock.uptimeMillis();
            chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        // The quick taps must store IS_VECCHIO_DISPLAY as true and restart the screen with a
        // MainActivity intent.
        assertTrue(KakeboUtils.getAppPreferences(app).getBoolean("IS_VECCHIO_DISPLAY", false));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        MainActivity restarted = openMain();
        // After the restart, the pager uses CategoryAdapter instead of CategorySectionAdapter.
        assertTrue(restarted.categorieFragment.viewPager.getAdapter() instanceof CategoryAdapter);
    }
}
