/*
 * Installs one change listener at construction, and it reads changeListener on each change, so
 * changeListener can be set or replaced afterwards.
 */
package app.settings.pref;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings screen's switch (androidx SwitchPreference); a listener assigned to changeListener
 * hears each change, which the switch then shows.
 */
public class SwitchPreference extends androidx.preference.SwitchPreference {
    public androidx.preference.Preference.OnPreferenceChangeListener changeListener;

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no listener set the result is true and every new value is accepted. A listener that
        // returns false keeps the old state.
        setOnPreferenceChangeListener((preference, value) -> changeListener == null || changeListener.onPreferenceChange(preference, value));
    }
}
