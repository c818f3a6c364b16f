/*
 * Gives settings fragments a one-letter accessor for a non-null context.
 */
package m0;

import androidx.preference.PreferenceFragmentCompat;

/**
 * PreferenceFragmentCompat under its short name; T is requireContext, as the settings screen's
 * premium flag reads it.
 */
public abstract class r_2 extends PreferenceFragmentCompat {

    /**
     * Like requireContext, this throws IllegalStateException when the fragment is not attached.
     */
    public final android.content.Context T() {
        return requireContext();
    }
}
