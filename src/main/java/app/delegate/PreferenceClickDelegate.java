package app.delegate;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import app.settings.SettingsFragment;

/**
 * The version row of the settings (kind 7): a tap opens the app's page in the store, when a store
 * app is there to show it.
 */
public final class PreferenceClickDelegate implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object target;

    public PreferenceClickDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = (SettingsFragment) target;
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.T().getPackageName()));
        // Without this check, startActivity would throw ActivityNotFoundException on a device with
        // no store app installed.
        if (storeIntent.resolveActivity(fragment.T().getPackageManager()) != null) {
            fragment.startActivity(storeIntent);
        }
        // Returning true in both cases marks the click as handled.
        return true;
    }
}
