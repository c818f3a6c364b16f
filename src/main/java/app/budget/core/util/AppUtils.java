/*
 * Static helpers for the older screens. Each one passes straight to a shared helper or to the
 * standard number formatter, and nothing is cached, so every call reads the context again.
 */
package app.budget.core.util;

import android.content.Context;

import com.dalvavo.kakebo2.util.KakeboUtils;

import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * The older screens' helpers, on KakeboUtils. isNightMode is, by its use, the premium flag (see
 * CategorieActivity.updateDividers).
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isNightMode(Context context) {
        return KakeboUtils.isRetryUntilSet(context);
    }

    /**
     * An empty text comes back unchanged, so a backspace on an empty display never throws. For
     * example, "12" gives "1" and "" gives "".
     */
    public static String removeLastChar(String text) {
        return text.isEmpty() ? text : text.substring(0, text.length() - 1);
    }

    /** The number at the start of a text written in the default locale (grouping allowed); 0 when there is none. */
    public static Number parseAmount(String text) {
        // The ParsePosition form returns null instead of throwing ParseException. Parsing stops at
        // the first character it cannot read, so "12abc" gives 12.
        Number number = NumberFormat.getNumberInstance().parse(text, new ParsePosition(0));
        // The fallback is the Integer 0, so callers should read the result through Number methods,
        // not by casting.
        return number != null ? number : 0;
    }

    public static int getIconResource(String name, Context context) {
        return KakeboUtils.getDrawableIdOrDefault(context, name);
    }
}
