/*
 * Builds the settings tree from the preferences XML resource and installs it as the current root,
 * or installs one nested screen picked by key; it then queues message 1. Two further methods show
 * or hide one switch by setting a flag on it and reposting its adapter's refresh runnable. The
 * root method needs the preference manager in place before it runs. It ends by comparing the new
 * root with the old one, so an unchanged root triggers nothing.
 */
package app.settings;

/*
 * Out of the build (pom <excludes>; the README names it). The androidx.preference internals that
 * SettingsFragment wrote out inline, kept verbatim as they stood there: PreferenceFragmentCompat's
 * setPreferencesFromResource (PreferenceInflater, PreferenceManager fields, the bind message) and
 * Preference.setVisible (PreferenceGroupAdapter refresh). SettingsFragment now makes those public
 * calls instead. Nothing refers to this class.
 */
import com.google.android.gms.internal.consent_sdk.J_2;
import m0.u_2;
import m0.v_2;
import m0.w_2;

final class SettingsLibraryParts {

    // SettingsFragment.b0: setPreferencesFromResource(R.xml.preferences, rootKey)
    void SettingsFragment_b0(String rootKey) {
        w_2 preferenceManager = this.r0;

        // The preference manager must already exist.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            Context context = T();
            // The flag is raised only while the tree is inflated and attached, then cleared below.
            preferenceManager.d = true;
            v_2 inflater = new v_2(context, preferenceManager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.preferences);

            PreferenceScreen preferenceScreen;
            try {
                Preference root = inflater.c(parser);
                // The root element is cast to PreferenceScreen, so an XML whose root is another
                // preference type throws ClassCastException here, and the finally block still
                // runs.
                preferenceScreen = (PreferenceScreen) root;
                ((Preference) preferenceScreen).k(preferenceManager);
                SharedPreferences.Editor editor = (SharedPreferences.Editor) preferenceManager.f;
                // When an editor is held, its edits are written with apply, which returns at once
                // and saves in the background.
                if (editor != null) {
                    editor.apply();
                }
            } finally {
                // The parser is closed even if inflation throws.
                parser.close();
            }

            preferenceManager.d = false;
            Preference preference = preferenceScreen;
            // A null rootKey keeps the whole inflated screen as the root. Otherwise the key is
            // looked up in that screen, and only a nested PreferenceScreen found under it can
            // become the root.
            if (rootKey != null) {
                Preference root = ((PreferenceScreen) preferenceScreen).B(rootKey);
                // A rootKey that names a missing or non-screen preference throws.
                if (!(root instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }

                preference = root;
            }

            PreferenceScreen newRoot = (PreferenceScreen) preference;
            preferenceManager = this.r0;
            PreferenceScreen oldRoot = (PreferenceScreen) ((w_2) preferenceManager).g;
            // Only a different root replaces the current one, and the old root is released first.
            if (newRoot != oldRoot) {
                if (oldRoot != null) {
                    oldRoot.n();
                }

                ((w_2) preferenceManager).g = newRoot;
                if (newRoot != null) {
                    this.t0 = true;
                    if (this.u0) {
                        Handler handler = this.w0;
                        // Queue message 1 only if it is not already pending, so repeated calls
                        // post it once.
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }

        }
    }

    // SettingsFragment.b0: dynamicColorsSwitch.setVisible(true)
    void SettingsFragment_show() {
        // Acts only when the switch is hidden; calling it while the switch is already visible
        // posts nothing.
        if (!dynamicColorsSwitch.Q_3) {
            dynamicColorsSwitch.Q_3 = true;
            u_2 adapter = dynamicColorsSwitch.a0;
            // With no adapter attached, only the flag changes and no refresh is posted.
            if (adapter != null) {
                Handler handler = adapter.A;
                J_2 refresh = adapter.B;
                // Remove any pending refresh before posting, so only one runs.
                handler.removeCallbacks(refresh);
                handler.post(refresh);
            }
        }
    }

    // SettingsFragment.b0: dynamicColorsSwitch.setVisible(false)
    void SettingsFragment_hide() {
            // Unlike the show path, this clears the flag and reposts the refresh even when the
            // switch is already hidden.
            dynamicColorsSwitch.Q_3 = false;
            u_2 adapter = dynamicColorsSwitch.a0;
            if (adapter != null) {
                Handler handler = adapter.A;
                J_2 refresh = adapter.B;
                handler.removeCallbacks(refresh);
                handler.post(refresh);
            }
    }
}
