/*
 * Tests adding, editing, deleting and copying budgets through the Budget tab. Every edit goes
 * through EditBudgetBottomSheet, where keys are tapped and the expenses card confirms. Results are
 * read back with Screen.budgets as Envelope values that pair an account with its budget. Deletion
 * reaches the list adapter's action callback through the activity's action mode, as in the
 * movement tests. Screen.reset wraps every test, so each one starts with no budgets.
 */
package com.dalvavo.kakebo2.reports;

import static com.dalvavo.kakebo2.Screens.settle;
import static com.dalvavo.kakebo2.reports.Screen.budget;
import static com.dalvavo.kakebo2.reports.Screen.budgets;
import static com.dalvavo.kakebo2.reports.Screen.open;
import static com.dalvavo.kakebo2.reports.Screen.rowView;
import static com.dalvavo.kakebo2.reports.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.model.Envelope;

/** Job 22: adding, editing and deleting a budget, one by one or from last month's. */
@RunWith(RobolectricTestRunner.class)
public class EditBudgetTest {

    @Before
    @After
    public void reset() throws Exception {
        Screen.reset();
    }

    /** Types the keys on the open budget sheet and confirms it. */
    private static void typeAndSave(MainActivity activity, int... keys) throws Exception {
        // The sheet is found by its fragment tag, and the root view of its expenses card gives
        // access to every key on it.
        View sheet = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("EditBudgetBottomSheet")).getDialog()
                .findViewById(R.id.card_expenses).getRootView();
        for (int key : keys) sheet.findViewById(key).performClick();
        sheet.findViewById(R.id.card_expenses).performClick();
        settle();
    }

    @Test
    public void categoriesOfTheBudgetTabGetTheBudgetsTypedForTheMonthShown() throws Exception {
        MainActivity activity = open(R.id.nav_budget);
        // Moves the tab back one month; the budgets typed next must carry that month, not the
        // current one.
        activity.prevButton.performClick();
        settle();
        // The info button on the Casa row opens the sheet for a category that has no budget yet.
        rowView(BudgetTabTest.page(activity), R.id.budget_info_title, "Casa", R.id.budget_info_button).performClick();
        settle();
        // Keys 1, 2 and 0 give 120.
        typeAndSave(activity, R.id.button_1, R.id.button_2, R.id.button_0);
        // The page shown stays on the month chosen after a save.
        rowView(BudgetTabTest.page(activity), R.id.budget_info_title, "Spesa", R.id.budget_info_button).performClick();
        settle();
        typeAndSave(activity, R.id.button_5, R.id.button_0);

        List<Envelope> stored = budgets();
        assertEquals(2, stored.size());
        assertEquals("Casa", stored.get(0).account.name);
        assertEquals(120, stored.get(0).budget.amount, 0);
        Calendar shown = Calendar.getInstance();
        shown.add(Calendar.MONTH, -1);
        // mese is compared on Calendar's zero-based month scale; in January, for example, add(-1)
        // gives December, which is 11.
        assertEquals(shown.get(Calendar.MONTH), stored.get(0).budget.mese);
        assertEquals(shown.get(Calendar.MONTH), stored.get(1).budget.mese);
        // Both categories must now be listed on the same past-month page.
        assertTrue(texts(BudgetTabTest.page(activity), R.id.nomeView).containsAll(Arrays.asList("Casa", "Spesa")));
    }

    @Test
    public void tappingABudgetEditsItAndTheActionModeDeletesIt() throws Exception {
        budget("Spesa", 100, 0);
        MainActivity activity = open(R.id.nav_budget);
        // The sheet shows 100; C takes one digit off.
        rowView(BudgetTabTest.page(activity), R.id.nomeView, "Spesa", R.id.card).performClick();
        settle();
        // Starting from 100, three C presses go 100, 10, 1, empty, and then 5 and 0 give 50.
        typeAndSave(activity, R.id.button_c, R.id.button_c, R.id.button_c, R.id.button_5, R.id.button_0);
        List<Envelope> stored = budgets();
        assertEquals(1, stored.size());
        assertEquals(50, stored.get(0).budget.amount, 0);

        // The long click starts the action mode that the delete item is taken from.
        rowView(BudgetTabTest.page(activity), R.id.nomeView, "Spesa", R.id.card).performLongClick();
        settle();
        // The adapter is read from the RecyclerView that holds the Spesa card, so its action
        // callback can be called directly.
        app.budget.ui.SelectionAdapter adapter = (app.budget.ui.SelectionAdapter)
                ((androidx.recyclerview.widget.RecyclerView) rowView(BudgetTabTest.page(activity), R.id.nomeView, "Spesa", R.id.card)
                        .getParent()).getAdapter();
        adapter.actionCallback.onActionItemClicked(activity.actionMode, activity.actionMode.getMenu().findItem(R.id.action_movimenti_elimina));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the delete removes the budget from the database and its row from the page.
        assertEquals(0, budgets().size());
        assertTrue(texts(BudgetTabTest.page(activity), R.id.nomeView).isEmpty());
    }

    @Test
    public void theQuickBudgetCopiesLastMonthsBudgetsIntoThisMonth() throws Exception {
        budget("Spesa", 80, -1);
        MainActivity activity = open(R.id.nav_budget);
        // The action button of the page opens the dialog tagged BudgetVeloceDialog.
        BudgetTabTest.page(activity).findViewById(R.id.budget_action_button).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BudgetVeloceDialog")).getDialog();
        dialog.findViewById(R.id.radio_planned).performClick();
        // The planned option is chosen first, and the previous-month button fills in last month's
        // budgets before the dialog is confirmed.
        dialog.findViewById(R.id.previous_month_button).performClick();
        settle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        List<Envelope> stored = budgets();
        assertEquals(2, stored.size());
        // The copy is picked by its month, because the test does not rely on the order of the list
        // budgets returns.
        Envelope copy = stored.get(0).budget.mese == Calendar.getInstance().get(Calendar.MONTH) ? stored.get(0) : stored.get(1);
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), copy.budget.mese);
        assertEquals("Spesa", copy.account.name);
        // The copy keeps last month's amount of 80, and the original stays, so two envelopes
        // exist.
        assertEquals(80, copy.budget.amount, 0);
        // The current page shows only this month's copy.
        assertEquals(Arrays.asList("Spesa"), texts(BudgetTabTest.page(activity), R.id.nomeView));
    }
}
