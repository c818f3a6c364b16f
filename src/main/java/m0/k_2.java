package m0;

import androidx.preference.Preference;

/**
 * Preference.OnPreferenceClickListener under its short name: e answers the click.
 */
public interface k_2 extends Preference.OnPreferenceClickListener {
    boolean e(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        return e(preference);
    }
}
