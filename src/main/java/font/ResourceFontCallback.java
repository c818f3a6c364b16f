/*
 * Reports font-resource results back to TextAppearance. j restyles the typeface with textStyle,
 * stores it and sets fontLoaded before forwarding to callback.w with fromMemoryCache false. i sets
 * fontLoaded and forwards only the reason, so later calls reuse the stored typeface instead of
 * loading again.
 */
package font;

import android.graphics.Typeface;

public final class ResourceFontCallback extends H.b_2 {
    public final TextAppearance textAppearance;
    public final m3.b_2 callback;

    public ResourceFontCallback(TextAppearance textAppearance, m3.b_2 callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void i(int reason) {
        textAppearance.fontLoaded = true;
        this.callback.v(reason);
    }

    @Override
    public final void j(Typeface typeface) {
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontLoaded = true;
        callback.w(textAppearance.typeface, false);
    }
}
