/*
 * Robolectric tests that start screens by intent on the seeded database. Each test waits for live
 * data to reach the views, drives buttons, keypads or menu items, and then checks the stored rows,
 * the started intents or the result extras. setUp opens the database and waits for its pending
 * work. tearDown closes the database and resets the night mode that the splash test changes, so
 * every test starts from the same state.
 */
package com.dalvavo.kakebo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalvavo.kakebo2.db.KakeboDB;
import com.common.util.CommonUtils;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The six screens from other versions, each started by its intent on the seeded database. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    private Application app;
    private SupportSQLiteDatabase db;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        db = KakeboDB.getInstance(app).getOpenHelper().getWritableDatabase();
        // Opening the database and waiting makes the seeded rows present before any screen queries
        // them. The tests rely on them: 8 expense categories, 1 income category, 2 accounts,
        // account 1 named as the cash account and category 2 named as restaurants.
        Screens.waitForDatabase();
    }

    @After
    public void tearDown() {
        KakeboDB.closeDatabase();
        // The splash test changes the process-wide night mode; resetting it here keeps the
        // following tests in the default mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Runs the main looper until the database's live values have reached the screen. */
    private static void waitUntil(BooleanSupplier shown) throws InterruptedException {
        // Room delivers LiveData values from a background thread and they are posted to the main
        // looper. This loop therefore idles that looper up to 500 times with a 10 ms sleep, about
        // 5 s in all. The final assert fails if the condition never became true.
        for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(shown.getAsBoolean());
    }

    private static void press(Activity activity, int... keys) {
        for (int key : keys) {
            // Clicks each view id in order, like pressing keys on the screen's keypad.
            activity.findViewById(key).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void splashAppliesTheSavedThemeAndOpensTheMainScreen() {
        KakeboUtils.getAppPreferences(app).edit().putBoolean("is_tema_scuro", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen applies the stored dark-theme flag to the process-wide night mode
        // before it opens MainActivity.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void categoriesShowTheTypeOfTheTabAndTheButtonOpensTheEditor() throws InterruptedException {
        CategorieActivity activity = Robolectric.buildActivity(CategorieActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView_categorie);
        // The first tab lists the 8 seeded categories. Selecting the second tab drops the count to
        // 1 with no wait, and the add button then passes that tab's type, 1, to the editor.
        waitUntil(() -> grid.getAdapter().getItemCount() == 8);
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, grid.getAdapter().getItemCount());
        activity.findViewById(R.id.floatingActionButton_categorie_add).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCategoriaActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("EXTRA_CATEGORIA_TIPO_MOVIMENTO", -1));
    }

    @Test
    public void accountsShowTheirTotalAndStoreATransfer() throws InterruptedException {
        // Account 1 gets a balance change of 100, and account 2 gets a -30 movement dated one day
        // (86400000 ms) ago. The total is therefore 100 - 30 = 70, formatted the way the screen
        // formats money.
        db.execSQL("UPDATE Conto SET variazioneSaldo1 = 100 WHERE id = 1");
        db.execSQL("INSERT INTO Movimento (contoId, categoriaId, sottocategoriaId, dataOperazione, tipo, contoPrelievoId, importo1, importo2, importo3)"
                + " VALUES (2, 1, 0, " + (System.currentTimeMillis() - 86400000L) + ", 0, 0, -30, 0, 0)");
        ContiActivity activity = Robolectric.buildActivity(ContiActivity.class).setup().get();
        String total = KakeboUtils.formatCurrency(app, 70, null);
        waitUntil(() -> text(activity, R.id.textView_conti_saldo_totale).equals(total));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView_conti)).getAdapter().getItemCount());

        // The transfer menu item starts the movement editor for a result with EXTRA_MOVIMENTO_TIPO
        // -1, and the faked result below reuses that value.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.item_menu_conti_giroconto));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(-1, request.getIntExtra("EXTRA_MOVIMENTO_TIPO", 0));
        // The faked result moves 20 from account 2 to account 1. Both accounts are counted in the
        // total, so it must still read 70 afterwards, which the last wait checks.
        Intent transfer = new Intent().putExtra("EXTRA_AZIONE", 0).putExtra("EXTRA_MOVIMENTO_TIPO", -1)
                .putExtra("EXTRA_MOVIMENTO_CONTO_ID", 2).putExtra("EXTRA_MOVIMENTO_CONTO_DEPOSITO_ID", 1)
                .putExtra("EXTRA_MOVIMENTO_IMPORTO", 20.0).putExtra("EXTRA_MOVIMENTO_IMPORTO_2", 20.0)
                .putExtra("EXTRA_MOVIMENTO_DATA_OPERAZIONE", new Date());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, transfer);
        // Waits for the write triggered by the result before the table is queried.
        Screens.waitForDatabase();
        // EXTRA_MOVIMENTO_CONTO_ID is stored as contoId (2), and EXTRA_MOVIMENTO_CONTO_DEPOSITO_ID
        // is stored as contoPrelievoId (1).
        try (Cursor row = db.query("SELECT contoId, contoPrelievoId, importo1 FROM Movimento WHERE tipo = -1")) {
            assertTrue(row.moveToFirst());
            assertEquals(2, row.getInt(0));
            assertEquals(1, row.getInt(1));
            assertEquals(20.0, row.getDouble(2), 0);
        }
        waitUntil(() -> text(activity, R.id.textView_conti_saldo_totale).equals(total));
    }

    @Test
    public void theBalanceKeypadReturnsTheNewBalanceAndItsSign() throws InterruptedException {
        Intent intent = new Intent(app, ContoEditSaldoActivity.class).putExtra("EXTRA_CONTO_ID", 1).putExtra("EXTRA_CONTO_VECCHIO_SALDO", -12.5);
        ContoEditSaldoActivity activity = Robolectric.buildActivity(ContoEditSaldoActivity.class, intent).setup().get();
        // Waiting for the account name shows the account has loaded before any key is pressed.
        waitUntil(() -> text(activity, R.id.textView_activity_conto_edit_saldo_conto_nome).equals(app.getString(R.string.default_account_cash)));
        // A long press on backspace clears the old balance of -12.5. The keys 4, 2, separator and
        // 5 then type 42.5, the plus/minus key toggles the sign, and enter returns the result.
        activity.findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_backspace).performLongClick();
        press(activity, R.id.relativeLayout_activity_conto_edit_saldo_calc_4, R.id.relativeLayout_activity_conto_edit_saldo_calc_2,
                R.id.relativeLayout_activity_conto_edit_saldo_calc_separatore_monetario, R.id.relativeLayout_activity_conto_edit_saldo_calc_5,
                R.id.relativeLayout_activity_conto_edit_saldo_calc_piu_meno, R.id.relativeLayout_activity_conto_edit_saldo_calc_invio);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The amount comes back without a sign, as 42.5, and the sign comes back as a separate
        // flag, which is true here after the toggle.
        assertEquals(42.5, result.getDoubleExtra("EXTRA_CONTO_NUOVO_SALDO", 0), 0);
        assertTrue(result.getBooleanExtra("EXTRA_CONTO_SALDO_IS_POSITIVO", false));
    }

    @Test
    public void theOlderEditorEvaluatesTheAmountAndReturnsTheMovement() throws InterruptedException {
        Intent intent = new Intent(app, EditMovimentoActivity.class).putExtra("EXTRA_AZIONE", 0)
                .putExtra("EXTRA_MOVIMENTO_CATEGORIA_ID", 2).putExtra("EXTRA_MOVIMENTO_TIPO", 0);
        EditMovimentoActivity activity = Robolectric.buildActivity(EditMovimentoActivity.class, intent).setup().get();
        waitUntil(() -> text(activity, R.id.textView_movimento_edit_conto).equals(app.getString(R.string.default_account_cash))
                && text(activity, R.id.textView_movimento_edit_categoria).equals(app.getString(R.string.default_category_restaurants)));
        // The keys 1, 2, times, 3 followed by enter evaluate 12 × 3 = 36 before the result is
        // returned.
        press(activity, R.id.relativeLayout_movimento_edit_calc_1, R.id.relativeLayout_movimento_edit_calc_2,
                R.id.relativeLayout_movimento_edit_calc_moltiplicazione, R.id.relativeLayout_movimento_edit_calc_3,
                R.id.relativeLayout_movimento_edit_calc_invio);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(36.0, result.getDoubleExtra("EXTRA_MOVIMENTO_IMPORTO", 0), 0);
        // The result echoes the action, category and type from the intent, and adds account 1, the
        // cash account shown on the screen.
        assertEquals(0, result.getIntExtra("EXTRA_AZIONE", -1));
        assertEquals(2, result.getIntExtra("EXTRA_MOVIMENTO_CATEGORIA_ID", 0));
        assertEquals(1, result.getIntExtra("EXTRA_MOVIMENTO_CONTO_ID", 0));
        assertEquals(0, result.getIntExtra("EXTRA_MOVIMENTO_TIPO", -2));
    }

    @Test
    public void theOlderEditorConvertsOnceWhenTheAppsCurrencyIsPickedAgain() throws Exception {
        // A rates file named after the app's currency is placed in files/tassi_di_cambio, giving
        // CHF an inverseRate of 2.5, so 40 CHF × 2.5 = 100.
        File rates = new File(app.getFilesDir(), "tassi_di_cambio");
        rates.mkdirs();
        String base = CommonUtils.getCurrency(app).getCurrencyCode();
        Files.write(new File(rates, base + ".json").toPath(), "{\"chf\": {\"inverseRate\": 2.5}}".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, EditMovimentoActivity.class).putExtra("EXTRA_AZIONE", 0)
                .putExtra("EXTRA_MOVIMENTO_CATEGORIA_ID", 2).putExtra("EXTRA_MOVIMENTO_TIPO", 0);
        EditMovimentoActivity activity = Robolectric.buildActivity(EditMovimentoActivity.class, intent).setup().get();
        waitUntil(() -> text(activity, R.id.textView_movimento_edit_conto).equals(app.getString(R.string.default_account_cash)));
        press(activity, R.id.relativeLayout_movimento_edit_calc_4, R.id.relativeLayout_movimento_edit_calc_0);
        // 40 francs are 100 in the app's currency; picking that currency again keeps the 100.
        activity.onCurrencySelected("CHF");
        // Returning to the app's currency leaves the amount at 100 instead of converting it again,
        // and clears the foreign currency code, so that extra is null.
        activity.onCurrencySelected(base);
        press(activity, R.id.relativeLayout_movimento_edit_calc_invio);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(100.0, result.getDoubleExtra("EXTRA_MOVIMENTO_IMPORTO", 0), 0);
        // Both amount extras carry the converted value, 100.
        assertEquals(100.0, result.getDoubleExtra("EXTRA_MOVIMENTO_IMPORTO_2", 0), 0);
        assertNull(result.getStringExtra("EXTRA_MOVIMENTO_CODICE_CURRENCY"));
    }

    @Test
    public void searchChipsReturnTheChosenFilters() throws InterruptedException {
        SearchMovimentiActivity activity = Robolectric.buildActivity(SearchMovimentiActivity.class).setup().get();
        ChipGroup expenses = activity.findViewById(R.id.chipGroup_activity_search_movimenti_categoria_spese);
        ChipGroup accounts = activity.findViewById(R.id.chipGroup_activity_search_movimenti_conto);
        // Each chip sits inside a wrapper view, so a chip is reached with
        // getChildAt(i).getChildAt(0); the counts match the seeded 8 expense categories and 2
        // accounts.
        waitUntil(() -> expenses.getChildCount() == 8 && accounts.getChildCount() == 2);
        assertEquals(1, ((ChipGroup) activity.findViewById(R.id.chipGroup_activity_search_movimenti_categoria_entrate)).getChildCount());
        // The second expense chip is chosen, and its tag is the category id the filter must
        // return.
        Chip category = (Chip) ((ViewGroup) expenses.getChildAt(1)).getChildAt(0);
        category.performClick();
        ChipGroup types = activity.findViewById(R.id.chipGroup_activity_search_movimenti_movimento_tipo);
        ((ViewGroup) types.getChildAt(1)).getChildAt(0).performClick();
        activity.findViewById(R.id.floatingActionButton_activity_search_movimenti_filtra).performClick();
        // The filters come back as one Serializable extra; the account group was left untouched,
        // so accountIds is empty rather than null.
        SearchMovimentiActivity.SearchFilters filters = (SearchMovimentiActivity.SearchFilters)
                shadowOf(activity).getResultIntent().getSerializableExtra("EXTRA_ELEMENTI_DI_RICERCA");
        assertEquals(category.getTag(), filters.categoryIds.get(0));
        assertEquals(Integer.valueOf(Integer.MAX_VALUE - 1), filters.typeIds.get(0));
        assertTrue(filters.accountIds.isEmpty());
    }
}
