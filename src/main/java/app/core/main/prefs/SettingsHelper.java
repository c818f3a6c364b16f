/*
 * Answers the older screen's isDarkTheme query by calling KakeboUtils.isRetryUntilSet with the
 * given context on each call, with nothing cached.
 */
package app.core.main.prefs;

import android.content.Context;

import com.dalvavo.kakebo2.util.KakeboUtils;

/**
 * The older search screen's setting: isDarkTheme is, by its use (the flag of
 * CategorieActivity.updateDividers), the premium flag.
 */
public final class SettingsHelper {

    private SettingsHelper() {
    }

    public static boolean isDarkTheme(Context context) {
        return KakeboUtils.isRetryUntilSet(context);
    }
}
