/*
 * Routes clicks through a listener fixed at construction. That listener reads clickListener at
 * click time, so clickListener can be assigned or replaced later.
 */
package app.settings.pref;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings screen's preference row (androidx Preference); a listener assigned to clickListener
 * answers the clicks.
 */
public class Preference extends androidx.preference.Preference {
    public androidx.preference.Preference.OnPreferenceClickListener clickListener;

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no listener set it returns false, so the click counts as unhandled.
        setOnPreferenceClickListener(preference -> clickListener != null && clickListener.onPreferenceClick(preference));
    }
}
