/*
 * Listener for switches and checkboxes that writes the new checked state to the object given at
 * construction. The type decides how that object is cast.
 */
package app.callbacks;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.dalvavo.kakebo2.EditContoActivity;

/**
 * Type 0 stores the account's visibility. The other types pass the new state to the preference
 * through callChangeListener() and then setChecked(), in that order.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int type;

    /**
     * This must be an EditContoActivity for type 0, a CheckBoxPreference for 1, a SwitchPreference
     * for 2 and a SwitchPreferenceCompat for any other type. Otherwise the cast throws
     * ClassCastException.
     */
    public final Object target;

    public CheckedChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0: {
                final EditContoActivity activity = (EditContoActivity) target;
                // Both nulls are checked, so a toggle that arrives before the account is loaded
                // changes nothing.
                if (activity.conto != null) {
                    if (activity.conto.conto != null) {
                        activity.conto.conto.includiInSaldo = isChecked;
                    }
                }
                break;
            }
            case 1: {
                final CheckBoxPreference checkboxpreference = (CheckBoxPreference) target;
                // The boolean from callChangeListener is not read, so setChecked applies isChecked
                // whatever the listeners return.
                checkboxpreference.callChangeListener(isChecked);
                checkboxpreference.setChecked(isChecked);
                break;
            }
            case 2: {
                final SwitchPreference twopreference = (SwitchPreference) target;
                twopreference.callChangeListener(isChecked);
                twopreference.setChecked(isChecked);
                break;
            }
            default: {
                final SwitchPreferenceCompat switchpreferencecompat = (SwitchPreferenceCompat) target;
                switchpreferencecompat.callChangeListener(isChecked);
                switchpreferencecompat.setChecked(isChecked);
                break;
            }
        }
    }
}
