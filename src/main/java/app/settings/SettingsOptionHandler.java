/*
 * Carries out the remaining settings actions for SettingsFragment: applying the dark theme switch,
 * storing a PIN returned by PinActivity, and handling clicks on the month-start day, contact email
 * and backup reminder entries. Like SettingsDataHandler, each instance holds the fragment and a
 * fixed mode chosen when SettingsFragment registers it. It works through the fragment's public
 * fields and the shared preference store.
 */
package app.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.account.dialogs.MonthStartDayDialog;

import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * onPreferenceChange always handles the dark theme switch and ignores mode. onActivityResult: 3
 * is the PIN setup result, any other mode (4 in use) the reset result. onPreferenceClick: 0 opens
 * the month-start day, 1 emails, any other mode (2 in use) handles the backup reminder.
 */
public final class SettingsOptionHandler implements Preference.OnPreferenceChangeListener, ActivityResultCallback<ActivityResult>, Preference.OnPreferenceClickListener {
    public final int mode;
    public final SettingsFragment fragment;

    public SettingsOptionHandler(SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Dark theme
        Context appContext = fragment.T();
        // The new value must be a Boolean, or the cast throws ClassCastException.
        boolean enableDarkTheme = (boolean) value;
        SharedPreferences prefs = appContext.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The flag is stored under is_tema_scuro before the mode is applied. The night mode set
        // below is AppCompat's process-wide default, so it reaches every activity, not only this
        // screen.
        editor.putBoolean("is_tema_scuro", enableDarkTheme);
        editor.apply();

        // Applica la modalità tema
        if (enableDarkTheme) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
        }
        // Returning true lets the switch keep its new state.
        return true;
    }

    @Override
    public void onActivityResult(ActivityResult o) {
        switch (mode) {
            case 3:
                // PinSetupResult
                ActivityResult resultSetup = o;
                Intent dataSetup = resultSetup.getData();
                // Setup and reset differ only in the toast. Both need an OK result with data, and
                // a cancelled PinActivity changes nothing.
                if (resultSetup.getResultCode() == Activity.RESULT_OK && dataSetup != null) {
                    // The PIN comes back in the EXTRA_PIN extra and is saved through KakeboUtils.
                    // The fragment's summary and pinSet then match a stored PIN.
                    String pin = dataSetup.getStringExtra("EXTRA_PIN");
                    KakeboUtils.savePin(fragment.T(), pin);
                    fragment.pinPreference.setSummary(R.string.label_reimposta_pin);
                    fragment.pinSet = true;
                    Toast.makeText(fragment.T(), R.string.label_pin_salvato, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // PinResetResult
                ActivityResult resultReset = o;
                Intent dataReset = resultReset.getData();
                if (resultReset.getResultCode() == Activity.RESULT_OK && dataReset != null) {
                    String pin = dataReset.getStringExtra("EXTRA_PIN");
                    KakeboUtils.savePin(fragment.T(), pin);
                    fragment.pinPreference.setSummary(R.string.label_reimposta_pin);
                    fragment.pinSet = true;
                    Toast.makeText(fragment.T(), R.string.label_pin_reimpostato, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String DEVELOPER_EMAIL = "contact@developer.example";

        switch (mode) {
            case 0:
                // The dialog opens on the fragment's current day and is shown with the child
                // fragment manager, so it belongs to this fragment.
                int currentDay = fragment.monthStartDay;
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                MonthStartDayDialog monthStartDayDialog = new MonthStartDayDialog();
                Bundle args = new Bundle();
                args.putInt("giorno", currentDay);
                monthStartDayDialog.setArguments(args);
                monthStartDayDialog.show(fragmentManager, "GiornoInizioMeseDialog");
                break;

            case 1:
                String[] addresses = {DEVELOPER_EMAIL};
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses);
                // If no app can handle mailto:, the click does nothing.
                if (emailIntent.resolveActivity(fragment.T().getPackageManager()) != null) {
                    fragment.startActivity(emailIntent);
                }
                break;

            default:
                // Without premium, the click goes to BillingActivity instead of the notification
                // settings.
                if (!fragment.premiumUnlocked) {
                    Intent i = new Intent(fragment.T(), BillingActivity.class);
                    fragment.T().startActivity(i);
                } else {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33; below that, the
                    // settings page opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(fragment.T(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            // When the permission is missing, only the request is made here. The
                            // cast throws ClassCastException unless the value is an Activity.
                            ActivityCompat.requestPermissions((Activity) fragment.T(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1000);
                        } else {
                            SettingsFragment.openNotificationSettings(fragment);
                        }
                    } else {
                        SettingsFragment.openNotificationSettings(fragment);
                    }
                }
        }

        // Every branch reports the click as not handled.
        return false;
    }
}
