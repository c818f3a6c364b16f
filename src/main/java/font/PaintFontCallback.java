/*
 * Used by TextAppearance.applyFont when the font is not ready at once: the paint already holds a
 * fallback, and w sets the retrieved typeface on that same paint before the wrapped callback hears
 * of it. v forwards the reason unchanged, leaving the fallback on the paint.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies a retrieved typeface to a paint, then forwards the result to the wrapped callback.
 */
public final class PaintFontCallback extends m3.b_2 {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final m3.b_2 callback;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint paint,
                      m3.b_2 callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void v(int reason) {
        callback.v(reason);
    }

    @Override
    public final void w(Typeface typeface, boolean fromMemoryCache) {
        textAppearance.applyTypefaceToPaint(context, paint, typeface);
        callback.w(typeface, fromMemoryCache);
    }
}
