/*
 * Answers a PIN dialog button by starting PinActivity through one of the launchers held by a
 * PinPreferenceClickListener, with mode choosing both the launcher and the PIN_AZIONE value.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;


import app.pin.PinPreferenceClickListener;

import com.dalvavo.kakebo2.PinActivity;

public final class PinDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PinPreferenceClickListener holder;

    public PinDialogClickListener(PinPreferenceClickListener holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Mode 0 sends PIN_AZIONE 2 through resetLauncher, whose result goes to
        // SettingsOptionHandler mode 4. Any other mode sends 3 through deleteLauncher, whose
        // result goes to SettingsDataHandler mode 4. The button index is not read.
        switch (mode) {
            case 0:
                Intent resetIntent = new Intent(((SettingsFragment) holder.fragment).T(), PinActivity.class);
                resetIntent.putExtra("PIN_AZIONE", 2);
                holder.resetLauncher.launch(resetIntent);
                break;

            default:
                Intent deleteIntent = new Intent(((SettingsFragment) holder.fragment).T(), PinActivity.class);
                deleteIntent.putExtra("PIN_AZIONE", 3);
                holder.deleteLauncher.launch(deleteIntent);
                break;
        }
    }
}
