/*
 * Runs MainActivity under Robolectric against the real database and the app preferences, checking
 * the header's period, the bottom bar, the toolbar menu and the screens they open. Helpers open
 * the activity, tap a view or run a menu item, and call settle each time. movement inserts entries
 * on KakeboDB.executor and blocks on the future, so the row exists before the screen is built.
 * Preferences written before open() decide what the screen shows, and the values it writes are
 * read back afterwards. tearDown closes the database and deletes the kakebo_db file.
 */
package com.dalvavo.kakebo2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalvavo.kakebo2.FiltroActivity;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.Screens;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.account.dialogs.ExportCsvDialog;
import app.account.dialogs.PeriodoDialog;
import app.model.Account;
import app.model.Entry;

/** Jobs 3, 4, 17, 18 and 19: the tabs, the period, search, filter and the CSV export of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same store that the app reads, obtained through KakeboUtils.getAppPreferences.
     */
    private final SharedPreferences prefs = KakeboUtils.getAppPreferences(app);
    /**
     * Set by open(), and the activity that every helper acts on.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        KakeboDB.closeDatabase();
        app.deleteDatabase("kakebo_db");
    }

    private MainActivity open() {
        // No intent is passed. setup runs the activity through create, start, resume and visible
        // before settle.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        return main;
    }

    private void tab(int itemId) {
        click(main.findViewById(itemId));
    }

    private void menu(int itemId) {
        // performIdentifierAction runs the item's action as if it had been chosen, without opening
        // the overflow menu.
        main.toolbar.getMenu().performIdentifierAction(itemId, 0);
        Screens.settle();
    }

    /** Taps a view of the main screen and lets the app's work run out. */
    private void click(View view) {
        view.performClick();
        Screens.settle();
    }

    /** Opens the period dialog from the header and taps one of its choices; returns the dialog. */
    private PeriodoDialog choosePeriod(int buttonId) {
        click(main.menuLayout);
        // Tapping the header's menuLayout adds the dialog under the tag SceltaPeriodoDialog, and
        // its buttons are looked up in its alertDialog.
        PeriodoDialog dialog = (PeriodoDialog) main.fragmentManager.findFragmentByTag("SceltaPeriodoDialog");
        click(dialog.alertDialog.findViewById(buttonId));
        return dialog;
    }

    /** The period's name in the header (its dates are shown under it, in periodLabel). */
    private String period() {
        return main.titleText.getText().toString();
    }

    /** Stores a movement of today in the first account and category: type 0 expense, 1 income. */
    private void movement(String note, int type, double amount) throws Exception {
        movement(note, type, amount, new Date());
    }

    /**
     * Entries always use account 1 and category 1.
     */
    private void movement(String note, int type, double amount, Date date) throws Exception {
        Entry entry = new Entry();
        entry.contoId = 1;
        entry.categoriaId = 1;
        entry.tipo = type;
        entry.amount = amount;
        entry.note = note;
        entry.date = date;
        KakeboDB db = KakeboDB.getInstance(app);
        // get() waits for the insert on the database executor, so the row is stored before the
        // screen queries it.
        KakeboDB.executor.submit(() -> db.movimentoDao().insert(entry)).get();
    }

    private List<String> movementsShown() {
        return Screens.texts(main.movimentiFragment.requireView());
    }

    /**
     * months counts from the current month: 0 is now and -1 the previous. The 15th keeps the date
     * well away from either end of the month, and the label comes from the same getPeriodLabel
     * call that the screen uses.
     */
    private static String monthLabel(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        calendar.add(Calendar.MONTH, months);
        return KakeboUtils.getPeriodLabel(RuntimeEnvironment.getApplication(), Calendar.MONTH, calendar.getTime());
    }

    @Test
    public void theBottomBarSwitchesTabsAndTheLastTabIsRemembered() {
        open();
        tab(R.id.action_movimenti);
        assertTrue(main.currentFragment == main.movimentiFragment && main.movimentiFragment.isVisible());
        assertFalse(main.categorieFragment.isVisible());
        assertTrue(main.toolbar.getMenu().findItem(R.id.action_export_csv).isVisible());
        // Choosing Movimenti stores 2 under LAST_BOTTOM_BAR_BUTTON.
        assertEquals(2, prefs.getInt("LAST_BOTTOM_BAR_BUTTON", -1));

        tab(R.id.action_conti);
        assertTrue(main.contiFragment.isVisible());
        assertFalse(main.toolbar.getMenu().findItem(R.id.action_search).isVisible());
        assertTrue(main.toolbar.getMenu().findItem(R.id.action_add_conto).isVisible());
        tab(R.id.nav_budget);
        assertTrue(main.budgetFragment.isVisible());
        tab(R.id.action_panoramica);
        assertTrue(main.panoramicaFragment.isVisible());

        // A second open() reads the stored tab back, so Panoramica is selected and visible.
        MainActivity again = open();
        assertEquals(R.id.action_panoramica, ((BottomNavigationView) again.findViewById(R.id.bottomBar)).getSelectedItemId());
        assertTrue(again.panoramicaFragment.isVisible());
    }

    @Test
    public void withTheBudgetSettingOffTheBudgetTabIsHiddenAndARememberedBudgetTabFallsBackToCategorie() {
        // commit writes at once, so both values are in place when the activity starts. With
        // budgeting off, the stored 4 becomes 1, Categorie is selected, and four bar items remain.
        prefs.edit().putBoolean("PREFERENZA_ATTIVA_GESTIONE_BUDGET", false).putInt("LAST_BOTTOM_BAR_BUTTON", 4).commit();
        open();
        BottomNavigationView bar = main.findViewById(R.id.bottomBar);
        assertNull(bar.getMenu().findItem(R.id.nav_budget));
        assertEquals(4, bar.getMenu().size());
        assertEquals(R.id.action_categorie, bar.getSelectedItemId());
        assertTrue(main.categorieFragment.isVisible());
        assertEquals(1, prefs.getInt("LAST_BOTTOM_BAR_BUTTON", -1));
    }

    @Test
    public void thePeriodButtonsMoveTheShownMonth() {
        open();
        assertEquals(monthLabel(0), period());
        // The month steps 0, then -1, then back to 0, then +1, so two taps on next after one on
        // prev end one month ahead.
        click(main.prevButton);
        assertEquals(monthLabel(-1), period());
        click(main.nextButton);
        click(main.nextButton);
        assertEquals(monthLabel(1), period());
    }

    @Test
    public void theMonthStartDaySetsWhereTheMonthBegins() {
        prefs.edit().putInt("preferenza_mese_inizio_giorno", 10).commit();
        open();
        Calendar start = Calendar.getInstance();
        // With 10 as the start day, on the 5th of a month the period began on the 10th of the
        // previous month, and on the 20th it began on the 10th of the same month.
        if (start.get(Calendar.DAY_OF_MONTH) < 10) start.add(Calendar.MONTH, -1);
        start.set(Calendar.DAY_OF_MONTH, 10);
        String shown = main.periodLabel.getText().toString();
        assertTrue(shown, shown.startsWith(DateFormat.getDateInstance(DateFormat.MEDIUM).format(start.getTime()) + " - "));
    }

    @Test
    public void aRecreatedMainScreenKeepsItsTabAndPeriod() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Screens.settle();
        tab(R.id.action_movimenti);
        click(main.prevButton);
        // recreate rebuilds the activity through the same controller, and the chosen tab and the
        // previous month must survive it.
        main = controller.recreate().get();
        Screens.settle();
        assertTrue(main.currentFragment == main.movimentiFragment && main.movimentiFragment.isVisible());
        assertEquals(monthLabel(-1), period());
    }

    @Test
    public void thePeriodDialogChangesTheIntervalTypeAndRemembersIt() {
        open();
        // This button sets a yearly interval: the header shows the current year,
        // TIPO_INTERVALLO_DATE holds Calendar.YEAR, and the dialog is no longer added.
        PeriodoDialog dialog = choosePeriod(R.id.last_semester_button);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), period());
        assertEquals(Calendar.YEAR, prefs.getInt("TIPO_INTERVALLO_DATE", -1));
        assertFalse(dialog.isAdded());

        MainActivity again = open();
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
                again.titleText.getText().toString());
    }

    @Test
    public void theWholeRangeRunsFromTheOldestToTheNewestMovement() throws Exception {
        // 400L keeps the product in long arithmetic, since 400 × 24 × 3600 × 1000 =
        // 34,560,000,000, which is past the int maximum. 3600 × 1000 fits in an int.
        Date old = new Date(System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
        Date recent = new Date(System.currentTimeMillis() - 3600 * 1000);
        movement("vecchio", 0, -5, old);
        movement("recente", 0, -6, recent);
        open();
        // In this dialog, this button picks the whole range. The header shows period_all, the
        // label runs from the oldest date to the newest, and the previous arrow is hidden.
        choosePeriod(R.id.last_trimester_button);
        assertEquals(app.getString(R.string.period_all), period());
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        assertEquals(format.format(old) + " - " + format.format(recent), main.periodLabel.getText().toString());
        assertEquals(View.INVISIBLE, main.prevButton.getVisibility());
    }

    @Test
    public void theWholeRangeWithoutMovementsDoesNotCrash() {
        open();
        // With no movements there is no oldest or newest date. The test only checks that the
        // header still names the whole range.
        choosePeriod(R.id.last_trimester_button);
        assertEquals(app.getString(R.string.period_all), period());
    }

    @Test
    public void aCustomPeriodHidesTheArrows() {
        open();
        choosePeriod(R.id.last_month_button);
        Dialog custom = ((DialogFragment) main.fragmentManager.findFragmentByTag("SceltaPeriodoPersonalizzatoDialog")).getDialog();
        // This button opens the custom-period dialog, and its positive button (button1) confirms
        // it. That sets period_custom, hides both arrows and sets intervalType to -1.
        click(custom.findViewById(android.R.id.button1));
        assertEquals(app.getString(R.string.period_custom), period());
        assertEquals(View.INVISIBLE, main.prevButton.getVisibility());
        assertEquals(View.INVISIBLE, main.nextButton.getVisibility());
        assertEquals(-1, main.movimentiFilter.intervalType);
    }

    @Test
    public void searchingShowsOnlyTheMatchingMovements() throws Exception {
        movement("pizza", 0, -12.5);
        movement("treno", 0, -30);
        open();
        tab(R.id.action_movimenti);
        assertTrue(movementsShown().contains("treno"));

        // setIconified(false) opens the field, and submit false filters as the text is typed. Pizz
        // matches the note pizza, so the match ignores case and partial words.
        main.searchView.setIconified(false);
        main.searchView.setQuery("Pizz", false);
        Screens.settle();
        assertTrue(movementsShown().contains("pizza"));
        assertFalse(movementsShown().contains("treno"));

        // An empty query brings back every movement.
        main.searchView.setQuery("", false);
        Screens.settle();
        assertTrue(movementsShown().contains("treno"));
    }

    @Test
    public void theFilterScreenReturnsTheChosenTypeAndTheTabShowsOnlyThatType() throws Exception {
        movement("pizza", 0, -12.5);
        movement("stipendio", 1, 1500);
        Account bus = new Account();
        bus.name = "Autobus";
        bus.padreId = 1;
        // A subcategory of category 1 is added so that the filter screen has an Autobus chip.
        KakeboDB.executor.submit(() -> KakeboDB.getInstance(app).categoryDao().insert(bus)).get();
        open();
        tab(R.id.action_movimenti);
        menu(R.id.action_filter);
        // The intent recorded for the result is used to build FiltroActivity as its own activity.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FiltroActivity.class.getName(), request.getComponent().getClassName());

        FiltroActivity filter = Robolectric.buildActivity(FiltroActivity.class, request).setup().get();
        Screens.settle();
        ViewGroup content = (ViewGroup) filter.periodChips.getParent();
        // The text just before periodChips in the same parent must be the filtro_tipo label.
        assertEquals(app.getString(R.string.filtro_tipo), ((TextView) content.getChildAt(content.indexOfChild(filter.periodChips) - 1)).getText());
        Chip busChip = Screens.chip(content, "Autobus");
        // Two taps select and then unselect Autobus, which leaves no filter elements.
        busChip.performClick();
        busChip.performClick();
        assertFalse(filter.filterElements.hasElements());
        Chip incomes = null;
        // The chips sit inside periodChips' children, so each child's touchables are searched for
        // the one whose text is the incomes string.
        for (int i = 0; i < filter.periodChips.getChildCount(); i++) {
            for (View v : filter.periodChips.getChildAt(i).getTouchables()) {
                if (v instanceof Chip && app.getString(R.string.incomes).equals(((Chip) v).getText().toString())) incomes = (Chip) v;
            }
        }
        incomes.performClick();
        filter.findViewById(R.id.filter_fab).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());

        // The filter's result intent is passed back to main, after which only the income movement
        // is shown.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Screens.settle();
        assertTrue(main.movimentiFilter.elements.hasElements());
        assertTrue(movementsShown().contains("stipendio"));
        assertFalse(movementsShown().contains("pizza"));
    }

    @Test
    public void theCsvExportWritesThePeriodsMovementsToTheChosenFile() throws Exception {
        movement("pizza", 0, -12.5);
        open();
        tab(R.id.action_movimenti);
        menu(R.id.action_export_csv);
        ExportCsvDialog dialog = (ExportCsvDialog) main.fragmentManager.findFragmentByTag("EsportaCSVDialog");
        // The dialog pre-fills its title with title_export_csv followed by the period label in
        // parentheses.
        assertEquals(app.getString(R.string.title_export_csv) + " (" + main.periodLabel.getText() + ")", dialog.titleInput.getText().toString());
        dialog.titleInput.setText("spese");
        click(dialog.getDialog().findViewById(android.R.id.button1));

        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The typed title gets a .csv suffix and is passed as EXTRA_TITLE to the document picker.
        assertEquals("spese.csv", create.getStringExtra(Intent.EXTRA_TITLE));
        Uri file = Uri.parse("content://documents/spese.csv");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // registerOutputStream makes the content resolver write that URI into the byte buffer, and
        // the picker's result then hands the URI back.
        shadowOf(app.getContentResolver()).registerOutputStream(file, written);
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, new Intent().setData(file));
        Screens.settle();

        String csv = written.toString();
        // Columns are separated by semicolons, the -12.5 expense is written as Uscita with -12.50,
        // and the note ends its line.
        assertTrue(csv, csv.startsWith("Data;Tipo;Categoria;Conto;Importo;Valuta;Note\n"));
        assertTrue(csv, csv.contains(";Uscita;") && csv.contains(";-12.50;") && csv.contains(";pizza\n"));
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledFilePickerWritesNothing() {
        open();
        tab(R.id.action_movimenti);
        // The launcher is driven directly with a create-document intent. A cancelled result with
        // null data must write nothing and show no toast.
        main.permissionLauncher.launch(new Intent(Intent.ACTION_CREATE_DOCUMENT));
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(create, Activity.RESULT_CANCELED, null);
        Screens.settle();
        assertNull(ShadowToast.getLatestToast());
    }
}
