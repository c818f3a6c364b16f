package H;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

/**
 * androidx.core.content.res.ResourcesCompat under its short name: b is getColor without a theme.
 */
public final class q_2 {
    private q_2() {
    }

    public static int b(Resources resources, int id) {
        return ResourcesCompat.getColor(resources, id, null);
    }
}
