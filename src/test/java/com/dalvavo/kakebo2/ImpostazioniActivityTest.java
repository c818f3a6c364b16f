/*
 * Robolectric tests of the settings screen, each driven through real row taps. Helpers open the
 * activity and idle the main looper, find and click a preference's row in the list, and press back
 * to see which activity starts. becomePremium grants premium through PinActivity's billing check,
 * and savings counts a seeded account. Tests cover stored switches and dialogs, a restart of the
 * main screen after a relevant change, premium gating of the reminder and backup rows, the PIN
 * round trip, and a backup followed by a restore. Teardown clears billing records and closes the
 * database, so every test starts clean.
 */
package com.dalvavo.kakebo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.account.dialogs.CurrencyDialog;
import app.account.dialogs.MonthStartDayDialog;
import app.settings.SettingsFragment;

import com.android.billingclient.api.BillingClient;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.KakeboUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Currency;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImpostazioniActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same preferences file the app writes, so the asserts see what the screen stored.
     */
    private final SharedPreferences prefs = KakeboUtils.getAppPreferences(app);
    /**
     * Set by open() and used by the helpers that press back or read started activities.
     */
    private ImpostazioniActivity activity;

    @After
    public void tearDown() {
        // Undoes what a test may leave for the next one: the billing records that becomePremium
        // adds, and the open database.
        BillingClient.resetForTest();
        KakeboDB.closeDatabase();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper. Without it, posted work such as
        // fragment transactions and preference-change handling would not happen before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingsFragment open() {
        // The idle after setup lets the settings fragment attach, so activity.settings is ready to
        // return.
        activity = Robolectric.buildActivity(ImpostazioniActivity.class).setup().get();
        idle();
        return activity.settings;
    }

    /** Taps the row of the preference as the user would. */
    private void tap(SettingsFragment settings, String key) {
        Preference preference = settings.findPreference(key);
        // The list only creates rows for its visible range, so it is scrolled to the preference
        // and laid out before its children are searched.
        settings.scrollToPreference(preference);
        idle();
        RecyclerView list = settings.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each child is mapped to its adapter position and then to the preference by identity,
            // because a child's index differs from its adapter position once the list has
            // scrolled.
            if (((PreferenceGroupAdapter) list.getAdapter()).getItem(list.getChildAdapterPosition(row)) == preference) {
                // Clicking the row goes through the same path as a user tap, including the
                // preference's change handling.
                row.performClick();
                idle();
                return;
            }
        }
        // Reaching here means the row was still not laid out after scrolling.
        fail("no row shows " + key);
    }

    private String leaveAndSeeWhatStarts() {
        // Pressing back is what makes the screen decide whether to restart the main screen. The
        // helper returns the class name of the next started activity, or null when nothing
        // started.
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void becomePremium() {
        // Premium as the app grants it: a purchase found by PinActivity's billing check at start.
        BillingClient.recordPurchaseForTest("kakebo_premium", false);
        Robolectric.buildActivity(PinActivity.class).setup();
        idle();
        // Empties the queue of started activities, so what PinActivity launched is not taken for a
        // start by the settings screen.
        shadowOf(app).clearNextStartedActivities();
    }

    private int savings() {
        // Counts the rows named Salvadanaio through the app's own database; the backup test uses 0
        // and 1 to tell a deletion from a restore.
        try (Cursor cursor = KakeboDB.getInstance(app).getOpenHelper().getWritableDatabase()
                .query("SELECT COUNT(*) FROM Conto WHERE nome = 'Salvadanaio'")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void turningTheBudgetOffIsStoredAndLeavingRestartsTheMainScreen() {
        SettingsFragment settings = open();
        // The budget switch starts checked, so a single tap turns it off.
        assertTrue(((TwoStatePreference) settings.findPreference("switch_budget")).isChecked());
        tap(settings, "switch_budget");
        assertFalse(((TwoStatePreference) settings.findPreference("switch_budget")).isChecked());
        // The default of true in this read makes the assert fail if the key was never written.
        assertFalse(prefs.getBoolean("PREFERENZA_ATTIVA_GESTIONE_BUDGET", true));
        // Changing the budget setting makes leaving start MainActivity, unlike the case with
        // nothing changed in the next test.
        assertEquals(MainActivity.class.getName(), leaveAndSeeWhatStarts());
    }

    @Test
    public void leavingWithNothingChangedStartsNothing() {
        open();
        assertEquals(null, leaveAndSeeWhatStarts());
    }

    @Test
    public void theDarkThemeSwitchStoresAndAppliesTheNightMode() {
        SettingsFragment settings = open();
        tap(settings, "switch_tema_scuro");
        assertTrue(prefs.getBoolean("is_tema_scuro", false));
        // The switch also changes the process-wide default night mode at once, not only the stored
        // flag.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theDynamicColoursSwitchIsStored() {
        SettingsFragment settings = open();
        tap(settings, "switch_colori_dinamici");
        assertTrue(prefs.getBoolean("USA_COLORI_DINAMICI", false));
    }

    @Test
    public void thePickedMonthStartDayIsStoredShownAndRestartsTheMainScreen() {
        SettingsFragment settings = open();
        tap(settings, "preferenza_mese_inizio_giorno");
        // The month-start dialog is a child fragment of the settings fragment, found by its tag;
        // the currency dialog below is in the activity's fragment manager instead.
        MonthStartDayDialog dialog = (MonthStartDayDialog) settings.getChildFragmentManager().findFragmentByTag("GiornoInizioMeseDialog");
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        NumberPicker picker = shown.findViewById(R.id.numberPicker);
        EditText typed = findEditText(picker);
        // Focus is taken and then dropped because NumberPicker reads typed text into its value
        // when the field loses focus; setText alone would leave the value unchanged.
        typed.requestFocus();
        typed.setText("15");
        typed.clearFocus();
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The day is read back through KakeboUtils, and the preference title shows just the
        // number, here 15.
        assertEquals(15, KakeboUtils.getMonthStartDay(app));
        assertEquals("15", settings.findPreference("preferenza_mese_inizio_giorno").getTitle().toString());
        assertEquals(MainActivity.class.getName(), leaveAndSeeWhatStarts());
    }

    /**
     * Searches only direct children and returns the first EditText found.
     */
    private static EditText findEditText(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
        }
        throw new AssertionError("no text field in the picker");
    }

    @Test
    public void theChosenCurrencyIsStoredShownAndRestartsTheMainScreen() throws Exception {
        SettingsFragment settings = open();
        tap(settings, "preferenza_currency_code");
        CurrencyDialog dialog = (CurrencyDialog) activity.getSupportFragmentManager().findFragmentByTag("ValutaDialog");
        View yenRow = null;
        // The currency rows appear asynchronously, so this polls up to 200 times with an idle and
        // a 10 ms sleep, about 2 s in all, until the row tagged JPY exists.
        for (int i = 0; i < 200 && yenRow == null; i++) {
            idle();
            Thread.sleep(10);
            yenRow = dialog.getDialog().findViewById(R.id.radio_group).findViewWithTag("JPY");
        }
        // If the row never appeared, yenRow is still null and this call throws, which fails the
        // test.
        yenRow.performClick();
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("JPY", KakeboUtils.getCurrencyCode(app));
        Currency yen = Currency.getInstance("JPY");
        // The title is built from the platform's Currency data as the display name, a space, a
        // dash, a space and the symbol, so the expected text follows the test's locale.
        assertEquals(yen.getDisplayName() + " - " + yen.getSymbol(), settings.findPreference("preferenza_currency_code").getTitle().toString());
        assertEquals(MainActivity.class.getName(), leaveAndSeeWhatStarts());
    }

    @Test
    public void theReminderRowOpensThePurchaseWithoutPremiumAndTheNotificationSettingsWithIt() {
        SettingsFragment settings = open();
        // Without premium the summary shows the notifications-off label, and tapping the row opens
        // BillingActivity.
        assertEquals(app.getString(R.string.label_notifiche_disattivate), settings.findPreference("promemoria_backup").getSummary().toString());
        tap(settings, "promemoria_backup");
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        becomePremium();
        // The summary switches to the active label only when premium is combined with the
        // POST_NOTIFICATIONS grant.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // The screen is opened again so the summary is computed with the new premium and
        // permission state.
        settings = open();
        assertEquals(app.getString(R.string.label_notifiche_attive), settings.findPreference("promemoria_backup").getSummary().toString());
        tap(settings, "promemoria_backup");
        // With premium, the tap opens the system's per-app notification settings instead of the
        // purchase screen.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aNewPinFromPinActivityIsStoredAndTheRowOffersToResetIt() {
        SettingsFragment settings = open();
        tap(settings, "codice_pin");
        // The PIN row starts PinActivity for a result, with PIN_AZIONE set to 1; the default of 0
        // in the read would reveal a missing extra.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PinActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(1, request.getIntExtra("PIN_AZIONE", 0));
        // The faked result carries EXTRA_PIN 1234, as PinActivity would return it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("EXTRA_PIN", "1234"));
        idle();
        // Only the presence of the PIN key is checked, not the form in which it is stored.
        assertTrue(prefs.contains("PIN"));
        // Once a PIN exists, the row's summary changes to the reset label.
        assertEquals(app.getString(R.string.label_reimposta_pin), settings.findPreference("codice_pin").getSummary().toString());
    }

    @Test
    public void withoutPremiumTheBackupRowOpensThePurchase() {
        SettingsFragment settings = open();
        tap(settings, "backup_dati");
        assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBackupRestoresTheSameDataAfterTheDataChanged() throws Exception {
        // Premium is granted first because without it the backup row opens the purchase screen, as
        // the previous test shows.
        becomePremium();
        SupportSQLiteDatabase db = KakeboDB.getInstance(app).getOpenHelper().getWritableDatabase();
        Screens.waitForDatabase();
        db.execSQL("INSERT INTO Conto (isDefault, tipo, nome, isArchiviato, variazioneSaldo1, variazioneSaldo2, "
                + "includiInSaldo, obiettivo) VALUES (0, 0, 'Salvadanaio', 0, 0, 0, 1, 0)");
        SettingsFragment settings = open();

        tap(settings, "backup_dati");
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        Uri file = Uri.parse("content://documents/kakebo_backup.zip");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The backup is written into an in-memory buffer registered for the content URI; the same
        // bytes are later served back as the input stream for the restore.
        shadowOf(app.getContentResolver()).registerOutputStream(file, written);
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(file));
        idle();
        assertTrue(prefs.getString("data_ultimo_backup", "").startsWith("Ultimo backup: "));

        // The row is deleted directly in SQL after the backup, so finding it again proves it came
        // back from the restored file.
        KakeboDB.getInstance(app).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Conto WHERE nome = 'Salvadanaio'");
        assertEquals(0, savings());

        tap(settings, "ripristina_dati");
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        // The input stream is registered before the result is delivered, because the restore reads
        // the URI when it receives the result.
        shadowOf(app.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(written.toByteArray()));
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(file));
        idle();

        assertEquals(1, savings());
        // The restore row's summary must match the text the screen stored under
        // data_ultimo_rirpistino.
        assertEquals(prefs.getString("data_ultimo_rirpistino", null), settings.findPreference("ripristina_dati").getSummary().toString());
    }
}
