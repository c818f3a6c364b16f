/*
 * Builds the settings screen from R.xml.preferences and wires each entry to the handler that acts
 * on it. onCreatePreferences reads stored values from the com.dalvavo.kakebo2_preferences store
 * into public fields and into preference titles and summaries. It also registers the
 * activity-result launchers for PIN, backup and restore, and gives each preference a
 * SettingsDataHandler or SettingsOptionHandler whose mode picks its branch. Those handlers write
 * back through the same public fields, so pinSet, dynamicColorsEnabled and budgetEnabled follow
 * later changes.
 */
package app.settings;

import app.account.dialogs.CurrencyPickerListener;
import app.delegate.PreferenceClickDelegate;
import app.pin.PinPreferenceClickListener;

import androidx.core.app.NotificationManagerCompat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.settings.pref.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import app.settings.pref.SwitchPreference;

import com.google.android.material.color.DynamicColors;
import com.google.android.gms.internal.ads.Xb;
import com.google.android.gms.internal.ads.oj;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.Currency;

import m0.r_2;

public class SettingsFragment extends r_2 implements CurrencyPickerListener {
    public Preference monthStartPreference;
    public Preference backupPreference;
    public Preference restorePreference;
    public Preference pinPreference;
    /**
     * Mirrors whether the preference store contains a PIN key; the PIN result handlers set and
     * clear it.
     */
    public boolean pinSet;
    /**
     * Read at creation; SettingsOptionHandler mode 0 hands it to the month-start dialog as the
     * giorno argument.
     */
    public int monthStartDay;
    /**
     * This and the other saved* fields keep the value read at creation, while their partners may
     * be changed by handlers afterwards.
     */
    public int savedMonthStartDay;
    public String currencyDisplayName;
    public String savedCurrencyDisplayName;
    public boolean budgetEnabled;
    public boolean savedBudgetEnabled;
    public boolean oldDisplayEnabled;
    public boolean savedOldDisplayEnabled;
    public boolean dynamicColorsEnabled;
    public boolean savedDynamicColorsEnabled;
    public Preference backupReminderPreference;
    /**
     * Fixed at creation. It decides how the reminder entry looks here, the backup category title,
     * and whether SettingsOptionHandler mode 2 opens BillingActivity or the notification path.
     */
    public boolean premiumUnlocked;
    public Preference currencyPreference;

    @Override
    public final void onResume() {
        // Runs on every resume, so coming back from the system notification screen refreshes the
        // icon and summary. Without premium, the entry shows as disabled whatever the system
        // setting is.
        super.onResume();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(requireActivity());
        boolean notificationsEnabled = notificationManager.areNotificationsEnabled();

        if (premiumUnlocked) {
            if (notificationsEnabled) {
                backupReminderPreference.setIcon(R.drawable.baseline_notifications_on_24);
                backupReminderPreference.setSummary(R.string.label_notifiche_attive);
            } else {
                backupReminderPreference.setIcon(R.drawable.ic_baseline_no_notification_24);
                backupReminderPreference.setSummary(R.string.label_notifiche_disattivate);
            }
        } else {
            backupReminderPreference.setIcon(R.drawable.ic_baseline_no_notification_24);
            backupReminderPreference.setSummary(R.string.label_notifiche_disattivate);
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come before the lookups below, which can only find entries once this XML is loaded.
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // Get all preferences
        premiumUnlocked = KakeboUtils.isRetryUntilSet(T());
        SharedPreferences prefs = T().getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
        oldDisplayEnabled = prefs.getBoolean("IS_VECCHIO_DISPLAY", false);
        savedOldDisplayEnabled = oldDisplayEnabled;

        // The casts here and below assume each key maps to an entry of that type in the preference
        // XML.
        PreferenceCategory monthStartCategory = (PreferenceCategory) findPreference("categoria_mese_inizio_giorno");
        Preference inviteFriendPreference = findPreference("invita_amico");
        Preference contactDeveloperPreference = findPreference("email");
        PreferenceCategory backupCategory = (PreferenceCategory) findPreference("categoria_dati");
        SwitchPreference darkThemeSwitch = (SwitchPreference) findPreference("switch_tema_scuro");
        PreferenceCategory securityCategory = (PreferenceCategory) findPreference("sicurezza");
        Preference versionPreference = findPreference("versione_app");
        monthStartPreference = findPreference("preferenza_mese_inizio_giorno");
        backupPreference = findPreference("backup_dati");
        restorePreference = findPreference("ripristina_dati");
        currencyPreference = findPreference("preferenza_currency_code");
        pinPreference = findPreference("codice_pin");

        SwitchPreference budgetSwitch = (SwitchPreference) findPreference("switch_budget");
        SwitchPreference dynamicColorsSwitch = (SwitchPreference) findPreference("switch_colori_dinamici");
        backupReminderPreference = findPreference("promemoria_backup");
        // onCreatePreferences must have assigned this before onResume() runs, since onResume()
        // dereferences it.
        backupReminderPreference.clickListener = new SettingsOptionHandler(SettingsFragment.this, 2);

        // Show the dynamic colors switch and refresh the list
        dynamicColorsSwitch.setVisible(true);

        // Where dynamic colours are unavailable, no change listener is attached and
        // dynamicColorsEnabled keeps its default of false.
        if (DynamicColors.isDynamicColorAvailable()) {
            savedDynamicColorsEnabled = prefs.getBoolean("USA_COLORI_DINAMICI", false);
            dynamicColorsEnabled = savedDynamicColorsEnabled;
            dynamicColorsSwitch.setChecked(savedDynamicColorsEnabled);

            // Handler when switching settings
            dynamicColorsSwitch.changeListener = new SettingsDataHandler(SettingsFragment.this, 3);
        } else {
            // Otherwise hide the switch and refresh the list
            dynamicColorsSwitch.setVisible(false);
        }

        versionPreference.setSummary("3.198");

        // Handler when clicking settings
        versionPreference.clickListener = new PreferenceClickDelegate(7, this);

        Context context = T();
        SharedPreferences prefsSharedPreferences = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);

        // Verifica PIN immediatamente
        pinSet = prefsSharedPreferences.contains("PIN");
        if (pinSet) {
            pinPreference.setSummary(R.string.label_reimposta_pin);
        } else {
            pinPreference.setSummary(R.string.label_imposta_pin);
        }

        // Gestione PIN
        ActivityResultLauncher<Intent> pinCheckPin = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SettingsOptionHandler(SettingsFragment.this, 3)
        );

        ActivityResultLauncher<Intent> pinResestResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SettingsDataHandler(SettingsFragment.this, 4)
        );

        ActivityResultLauncher<Intent> pinCheckPin3 = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SettingsOptionHandler(SettingsFragment.this, 4)
        );

        // setupLauncher delivers to SettingsOptionHandler mode 3, resetLauncher to
        // SettingsOptionHandler mode 4 and deleteLauncher to SettingsDataHandler mode 4.
        // PinDialogClickListener picks resetLauncher or deleteLauncher by its own mode.
        PinPreferenceClickListener pinClickListener = new PinPreferenceClickListener();
        pinClickListener.fragment = this;
        pinClickListener.resetLauncher = pinCheckPin3;
        pinClickListener.deleteLauncher = pinResestResult;
        pinClickListener.setupLauncher = pinCheckPin;
        pinPreference.clickListener = pinClickListener;


        // With no stored value, budget management counts as on.
        boolean isBudgetEnabled = prefsSharedPreferences.getBoolean("PREFERENZA_ATTIVA_GESTIONE_BUDGET", true);
        budgetEnabled = isBudgetEnabled;
        savedBudgetEnabled = isBudgetEnabled;
        budgetSwitch.setChecked(isBudgetEnabled);
        // Mode 5 falls to SettingsDataHandler's default change branch, which saves this switch.
        budgetSwitch.changeListener = new SettingsDataHandler(SettingsFragment.this, 5);

        boolean isDarkTheme = KakeboUtils.isDarkThemeEnabled(T());
        darkThemeSwitch.setChecked(isDarkTheme);
        // SettingsOptionHandler's change handling ignores mode, so the 5 has no effect on what
        // runs.
        darkThemeSwitch.changeListener = new SettingsOptionHandler(SettingsFragment.this, 5);

        if (!premiumUnlocked) {
            // Without premium, the title becomes the backup label followed by the pro label in
            // brackets.
            backupCategory.setTitle(T().getResources().getString(R.string.label_backup_dati) + " (" + getResources().getString(R.string.label_chip_gestione_budget_pro_label) + ")");
        }

        // Recupera il codice valuta salvato
        String currencyCode = KakeboUtils.getCurrencyCode(T());
        // Ottieni l'oggetto Currency a partire dal codice ISO 4217
        Currency currency = Currency.getInstance(currencyCode);
        // Costruisci il display name (e.g., "Euro - €")
        currencyDisplayName = currency.getDisplayName() + " - " + currency.getSymbol();
        savedCurrencyDisplayName = currencyDisplayName;

        // Mostra la valuta nell’item
        currencyPreference.setTitle(currencyDisplayName);

        // Recupera il giorno di inizio mese e mostralo
        monthStartDay = KakeboUtils.getMonthStartDay(T());
        savedMonthStartDay = monthStartDay;
        // The title is just the day number; for example, day 15 gives "15".
        String monthStartString = String.valueOf(monthStartDay);

        monthStartPreference.setTitle(monthStartString);

        // Gestione del restore database
        ActivityResultLauncher<Intent> restore = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SettingsDataHandler(SettingsFragment.this, 6)
        );

        // Gestione backup
        ActivityResultLauncher<Intent> backup = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new SettingsDataHandler(SettingsFragment.this, 0)
        );

        // Cambia giorno
        monthStartPreference.clickListener = new SettingsOptionHandler(SettingsFragment.this, 0);

        // Invita amico
        inviteFriendPreference.clickListener = new SettingsDataHandler(SettingsFragment.this, 1);

        // Contatta sviluppatore
        contactDeveloperPreference.clickListener = new SettingsOptionHandler(this, 1);

        // Backup
        String savedData = prefs.getString("data_ultimo_backup", null);
        backupPreference.setSummary(savedData);

        backupPreference.clickListener = new oj(13, this, backup, false);

        // Ripristino
        String savedDataRestore = prefs.getString("data_ultimo_rirpistino", null);
        restorePreference.setSummary(savedDataRestore);

        restorePreference.clickListener = new Xb(8, this, restore, false);

        // Seleziona valuta
        currencyPreference.clickListener = new SettingsDataHandler(SettingsFragment.this, 2);
    }

    @Override
    public void onCurrencySelected(String selectedCurrencyCode) {
        // Reached from CurrencyDialog through the listener that SettingsDataHandler sets. The code
        // is stored under preferenza_currency_code, and the title is rebuilt as name, dash,
        // symbol.
        SharedPreferences prefs = KakeboUtils.getAppPreferences(T());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("preferenza_currency_code", selectedCurrencyCode);
        editor.apply();

        // Ottieni l’oggetto Currency e costruisci la stringa da mostrare
        Currency currency = Currency.getInstance(selectedCurrencyCode);
        currencyDisplayName = currency.getDisplayName() + " - " + currency.getSymbol();
        // Aggiorna la lista mostrata nell’item
        currencyPreference.setTitle(currencyDisplayName);
    }

    /**
     * Called from SettingsOptionHandler's reminder branch when premium is unlocked and no
     * notification permission has to be requested first.
     */
    public static void openNotificationSettings(SettingsFragment fragment) {
        Intent intent = new Intent();

        // From API 26 the app's own notification page is opened by package extra. Older systems
        // get the app details page, addressed by a URI such as package:com.example.app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.T().getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + fragment.T().getPackageName()));
        }

        fragment.startActivity(intent);
    }
}
