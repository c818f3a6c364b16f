package m0;

import androidx.preference.Preference;

import java.io.Serializable;

/**
 * Preference.OnPreferenceChangeListener under its short name: a gets the new value, and the change
 * is always accepted, so a switch toggles.
 */
public interface l_2 extends Preference.OnPreferenceChangeListener {
    void a(Serializable value);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        a((Serializable) newValue);
        return true;
    }
}
