/*
 * Reads text attributes from a style resource once, then resolves a typeface and applies size,
 * colors, shadow, typeface, faked style and letter spacing to a TextPaint. typeface and fontLoaded
 * are the shared state: ensureTypeface fills a fallback, loadTypeface tries the font resource
 * synchronously, and loadTypefaceAsync reports through ResourceFontCallback. applyFont takes the
 * synchronous path when isFontResourceAvailable succeeds. Otherwise it sets the fallback now and
 * lets PaintFontCallback update the paint later.
 */
package font;

import D3.m0_2;

import H.q_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.provider.FontsContractCompat;

import k2.f;

public final class TextAppearance {
    public float textSize;
    public final String fontFamilyName;
    public Typeface typeface;

    // True once the typeface no longer needs to be loaded.
    public boolean fontLoaded = false;
    public final int fontResId;
    public final int textStyle;
    public final int fontFamilyType;
    public final boolean hasLetterSpacing;
    public ColorStateList textColor;
    public final float letterSpacing;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public TextAppearance(Context context, int id) {
        TypedArray array = context.obtainStyledAttributes(id, w2.a_2.O);
        textSize = array.getDimension(0, 0);
        textColor = f.i(context, array, 3);
        f.i(context, array, 4);
        f.i(context, array, 5);

        textStyle = array.getInt(2, 0);
        fontFamilyType = array.getInt(1, 1);
        // Index 12 wins over index 10 when both exist; fontResId is 0 if that attribute holds no
        // resource.
        int fontFamilyIndex = array.hasValue(12) ? 12 : 10;
        fontResId = array.getResourceId(fontFamilyIndex, 0);
        fontFamilyName = array.getString(fontFamilyIndex);
        array.getBoolean(14, false);

        shadowColor = f.i(context, array, 6);
        shadowDx = array.getFloat(7, 0);
        shadowDy = array.getFloat(8, 0);
        shadowRadius = array.getFloat(9, 0);
        array.recycle();
        TypedArray spacingArray = context.obtainStyledAttributes(id, w2.a_2.B);
        // Recorded separately so applyTypefaceToPaint only overrides the paint's spacing when the
        // style set one, even if its value is 0.
        hasLetterSpacing = spacingArray.hasValue(0);
        letterSpacing = spacingArray.getFloat(0, 0);
        spacingArray.recycle();
    }

    /**
     * Tries the family name first, then maps fontFamilyType 1, 2 and 3 to sans-serif, serif and
     * monospace and any other value to the default. For example, no name, type 3 and textStyle
     * BOLD give Typeface.create(MONOSPACE, BOLD). It does nothing once typeface is set and never
     * touches fontLoaded.
     */
    public final void ensureTypeface() {
        if (typeface == null) {
            if (fontFamilyName != null)
                typeface = Typeface.create(fontFamilyName, textStyle);
        }
        if (typeface == null) {
            switch (fontFamilyType) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * Otherwise it tries q_2.c with fontResId, restyles a non-null result with textStyle and falls
     * back to ensureTypeface. Two exception types are dropped silently and others only logged;
     * fontLoaded is set afterwards either way, so the attempt is made once.
     */
    public final Typeface loadTypeface(Context context) {
        if (fontLoaded) {
            return typeface;
        }
        if (!context.isRestricted()) {
            try {
                typeface = q_2.c(context, fontResId);
                if (typeface != null)
                    typeface = Typeface.create(typeface, textStyle);
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            }
        }
        ensureTypeface();
        fontLoaded = true;
        return typeface;
    }

    public final void loadTypefaceAsync(Context context,
                                           m3.b_2 fontCallback) {
        // A font that is available synchronously is loaded now, which sets fontLoaded; otherwise
        // only the fallback is prepared.
        if (isFontResourceAvailable(context)) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }
        // With no font resource there is nothing to wait for, so the callback gets the fallback at
        // once through w with fromMemoryCache true.
        if (fontResId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            fontCallback.w(typeface, true);
            return;
        }
        try {
            ResourceFontCallback callback = new ResourceFontCallback(this, fontCallback);
            // Restricted contexts cannot load font resources, so report a failure instead.
            if (context.isRestricted()) {
                callback.a(FontsContractCompat.FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION);
            } else {
                q_2.d(context, fontResId, new TypedValue(), 0,
                        callback, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // Both failure paths set fontLoaded too, so later calls return the fallback instead of
            // retrying.
            fontLoaded = true;
            fontCallback.v(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            fontLoaded = true;
            fontCallback.v(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    /**
     * True only when fontResId is nonzero, the context is unrestricted and q_2.d returns a
     * typeface with no callback; the result is not stored.
     */
    public final boolean isFontResourceAvailable(Context context) {
        Typeface result = null;
        if (fontResId != 0 && !context.isRestricted()) {
            result =  q_2.d(context, fontResId, new TypedValue(), 0,
                            null, false, true);
        }
        return result != null;
    }

    public final void applyToPaint(Context context, TextPaint textPaint,
                            m3.b_2 callback) {
        applyFont(context, textPaint, callback);
        // Colors are taken for the paint's current drawableState, else the list's default, else
        // black text or a transparent shadow; they are set right away even while the font is still
        // loading.
        textPaint.setColor(textColor != null
                ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor())
                : Color.BLACK);
        int color = shadowColor != null
                ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
                : Color.TRANSPARENT;
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
    }

    public final void applyFont(Context context, TextPaint tp,
                           m3.b_2 callback) {
        if (isFontResourceAvailable(context)) {
            applyTypefaceToPaint(context, tp, loadTypeface(context));
        } else {
            ensureTypeface();
            applyTypefaceToPaint(context, tp, typeface);

            // If loading finishes at once, PaintFontCallback.w runs before this returns and sets
            // the paint a second time.
            loadTypefaceAsync(context, new PaintFontCallback(this, context, tp, callback));
        }
    }

    public final void applyTypefaceToPaint(Context context, TextPaint tp, Typeface typeface) {
        Typeface newTypeface = m0_2.H(context.getResources().getConfiguration(),
                typeface);
        if (newTypeface != null) {
            typeface = newTypeface;
        }
        tp.setTypeface(typeface);
        // Fake the parts of the requested style that the typeface itself lacks.
        int style = textStyle & ~typeface.getStyle();
        // Example: textStyle BOLD_ITALIC (3) on a BOLD (1) typeface leaves 3 & ~1 = 2, so no fake
        // bold and a skew of -0.25 for italic.
        tp.setFakeBoldText((style & Typeface.BOLD) != 0);
        tp.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25f : 0);
        tp.setTextSize(textSize);
        if (hasLetterSpacing) {
            tp.setLetterSpacing(letterSpacing);
        }
    }
}
