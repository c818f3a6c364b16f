/*
 * Reads the theme mode from KakeboUtils on every call, without caching, so each call sees the
 * current setting.
 */
package app.core.main.prefs;

import android.content.Context;

import com.dalvavo.kakebo2.util.KakeboUtils;

/** 0 for the day theme, 1 for the night theme in force. */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    public static int getCurrentTheme(Context context) {
        return KakeboUtils.getThemeMode(context);
    }
}
