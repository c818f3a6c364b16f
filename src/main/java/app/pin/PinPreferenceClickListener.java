/*
 * Holds the settings fragment and three result launchers, all assigned from outside; this listener
 * only reads them. The branch is chosen by the fragment's pinSet flag at click time. In the PIN
 * case, this listener itself is handed to each button's PinDialogClickListener, together with its
 * code.
 */
package app.pin;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.preference.Preference;

import app.settings.PinDialogClickListener;
import app.settings.SettingsFragment;

import com.dalvavo.kakebo2.PinActivity;
import com.dalvavo.kakebo2.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The PIN row of the settings: with no PIN, PinActivity sets one (PIN_AZIONE 1) through the setup
 * launcher; with a PIN, a dialog offers to change it or to remove it (PinDialogClickListener 0 / 1).
 */
public final class PinPreferenceClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Must be set to a SettingsFragment before the first click, because a null value fails on the
     * pinSet read.
     */
    public Fragment fragment;
    public ActivityResultLauncher<Intent> setupLauncher;
    public ActivityResultLauncher<Intent> resetLauncher;
    public ActivityResultLauncher<Intent> deleteLauncher;

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment settings = (SettingsFragment) fragment;
        if (!settings.pinSet) {
            Intent setupIntent = new Intent(settings.T(), PinActivity.class);
            setupIntent.putExtra("PIN_AZIONE", 1);
            // Only setupLauncher is used here, and PinActivity's result goes to the callback
            // registered with that launcher.
            setupLauncher.launch(setupIntent);
        } else {
            new MaterialAlertDialogBuilder(settings.T())
                    .setTitle(R.string.settings_pin_title)
                    .setMessage(R.string.settings_pin_dialog_message)
                    .setPositiveButton(R.string.settings_pin_cambia, new PinDialogClickListener(this, 0))
                    .setNegativeButton(R.string.settings_pin_elimina, new PinDialogClickListener(this, 1))
                    .show();
        }
        // Returns true in both branches, so the click counts as handled.
        return true;
    }
}
