/*
 * Holds the settings that shape text layout (a TextPaint, a TextDirectionHeuristic, a break
 * strategy and a hyphenation frequency) and gives them value semantics through equals and
 * hashCode, so two instances describing the same layout compare equal. One constructor takes the
 * values directly, and the other copies them out of a PrecomputedText.Params. equals reads the
 * paint's current state on each call, so changing the shared paint later changes the outcome.
 */
package app.text;

import app.plug.ApiHelper;
import app.util.ObjectUtils;

import android.os.Build;
import android.os.LocaleList;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {

    /**
     * Stored by reference; its size, scale, skew, spacing, features, flags, locale, typeface and
     * elegant-height setting are read at compare time.
     */
    public final TextPaint textPaint;


    /**
     * Compared by identity in equals.
     */
    public final TextDirectionHeuristic textDirection;


    public final int breakStrategy;


    public final int hyphenationFrequency;


    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Builds the platform params once; the result is not kept
            ApiHelper.buildParams(ApiHelper.newParamsBuilder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDir));
        }
        this.textPaint = paint;
        this.textDirection = textDir;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }


    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if ((that instanceof TextLayoutParams)) {
            TextLayoutParams thatParams = (TextLayoutParams) that;
            // Break strategy and hyphenation frequency count on every API level, as in hashCode.
            if (this.breakStrategy != thatParams.breakStrategy || this.hyphenationFrequency != thatParams.hyphenationFrequency) {
                return false;
            }

            // Paint attributes are compared field by field: float fields use exact !=, and font
            // feature settings go through TextUtils.equals, which treats two nulls as equal.
            if (this.textPaint.getTextSize() != thatParams.textPaint.getTextSize() || this.textPaint.getTextScaleX() != thatParams.textPaint.getTextScaleX() || this.textPaint.getTextSkewX() != thatParams.textPaint.getTextSkewX() || this.textPaint.getLetterSpacing() != thatParams.textPaint.getLetterSpacing() || !TextUtils.equals(this.textPaint.getFontFeatureSettings(), thatParams.textPaint.getFontFeatureSettings()) || this.textPaint.getFlags() != thatParams.textPaint.getFlags() || this.textPaint.isElegantTextHeight() != thatParams.textPaint.isElegantTextHeight()) {
                return false;
            }
            // From Android N the whole LocaleList is compared through ObjectUtils.areEqual;
            // earlier levels compare the single text Locale with equals.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList textLocales = this.textPaint.getTextLocales();
                if (!ObjectUtils.areEqual(thatParams.textPaint.getTextLocales(), textLocales)) {
                    return false;
                }
            } else if (!this.textPaint.getTextLocale().equals(thatParams.textPaint.getTextLocale())) {
                return false;
            }

            // Typefaces match when both are null or equal by equals.
            if (this.textPaint.getTypeface() == null) {
                if (thatParams.textPaint.getTypeface() != null) {
                    return false;
                }
            } else if (!this.textPaint.getTypeface().equals(thatParams.textPaint.getTypeface())) {
                return false;
            }

            // The direction heuristic must be the same object, not just an equal one.
            return this.textDirection == thatParams.textDirection;
        }
        return false;
    }


    @Override
    public final int hashCode() {
        // Hashes the same attributes as equals except font feature settings; leaving one out still
        // keeps equal objects hashing alike. The locale term switches between LocaleList and
        // Locale at the same API level as equals.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.N) {
            return Objects.hash(this.textPaint.getTextSize(), this.textPaint.getTextScaleX(), this.textPaint.getTextSkewX(), this.textPaint.getLetterSpacing(), this.textPaint.getFlags(), this.textPaint.getTextLocales(), this.textPaint.getTypeface(), this.textPaint.isElegantTextHeight(), this.textDirection, this.breakStrategy, this.hyphenationFrequency);
        }
        return Objects.hash(this.textPaint.getTextSize(), this.textPaint.getTextScaleX(), this.textPaint.getTextSkewX(), this.textPaint.getLetterSpacing(), this.textPaint.getFlags(), this.textPaint.getTextLocale(), this.textPaint.getTypeface(), this.textPaint.isElegantTextHeight(), this.textDirection, this.breakStrategy, this.hyphenationFrequency);
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("textSize=" + this.textPaint.getTextSize());
        sb.append(", textScaleX=" + this.textPaint.getTextScaleX());
        sb.append(", textSkewX=" + this.textPaint.getTextSkewX());
        int sdkInt = Build.VERSION.SDK_INT;
        sb.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());
        if (sdkInt >= Build.VERSION_CODES.N) {
            sb.append(", textLocale=" + this.textPaint.getTextLocales());
        } else {
            sb.append(", textLocale=" + this.textPaint.getTextLocale());
        }
        sb.append(", typeface=" + this.textPaint.getTypeface());
        // Variation settings appear only from Android O and are not part of equals or hashCode.
        if (sdkInt >= Build.VERSION_CODES.O) {
            sb.append(", variationSettings=" + this.textPaint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }


    /**
     * Copies the four values from platform params without building anything;
     * PrecomputedText.Params exists from Android P.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
