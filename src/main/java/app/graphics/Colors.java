/*
 * Replaces only the alpha byte of an ARGB colour int, keeping red, green and blue as they are.
 */
package app.graphics;

import androidx.core.graphics.ColorUtils;

/**
 * A colour with another alpha, 0 to 255 (ColorUtils.setAlphaComponent).
 */
public class Colors {

    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
