package app.settings.pref;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings screen's switch (androidx SwitchPreference) with the short names the screen uses:
 * B sets the state; a listener assigned to y hears each change, which the switch then shows.
 */
public class SwitchPreference extends androidx.preference.SwitchPreference {
    public androidx.preference.Preference.OnPreferenceChangeListener y;

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceChangeListener((preference, value) -> y == null || y.onPreferenceChange(preference, value));
    }

    public final void B(boolean checked) {
        setChecked(checked);
    }
}
