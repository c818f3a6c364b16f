package h;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * AppCompatDelegate under the short name the app uses: m sets the default night mode (1 light,
 * 2 dark).
 */
public final class s_2 {
    private s_2() {
    }

    public static void m(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
