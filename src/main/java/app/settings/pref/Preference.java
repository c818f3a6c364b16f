package app.settings.pref;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings screen's preference row (androidx Preference) with the short names the screen uses:
 * v sets the icon, w the summary from a resource, x the summary, y the title; a listener assigned
 * to z answers the clicks.
 */
public class Preference extends androidx.preference.Preference {
    public androidx.preference.Preference.OnPreferenceClickListener z;

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(preference -> z != null && z.onPreferenceClick(preference));
    }

    public final void v(int iconResId) {
        setIcon(iconResId);
    }

    public final void w(int summaryResId) {
        setSummary(summaryResId);
    }

    public final void x(CharSequence summary) {
        setSummary(summary);
    }

    public final void y(CharSequence title) {
        setTitle(title);
    }
}
