/*
 * Thin static forwards to KakeboUtils and the older core AppUtils, plus a UTF-8 file read; the
 * class holds no state.
 */
package com.app.core.util;

import android.content.Context;

import com.dalvavo.kakebo2.util.KakeboUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The older movement editor's helpers, on KakeboUtils. isTabletDevice is, by its use (the flag of
 * CategorieActivity.updateDividers and of the insertion counter), the premium flag.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static int getIconResource(String name, Context context) {
        // Gives the named drawable's id, or a fallback id when no drawable has that name.
        return KakeboUtils.getDrawableIdOrDefault(context, name);
    }

    /**
     * Returns a Number, so each caller chooses the numeric type it reads.
     */
    public static Number parseAmount(String text) {
        return app.budget.core.util.AppUtils.parseAmount(text);
    }

    public static boolean isTabletDevice(Context context) {
        return KakeboUtils.isRetryUntilSet(context);
    }

    /** The amount text without its last character. */
    public static String cleanAmount(String text) {
        return app.budget.core.util.AppUtils.removeLastChar(text);
    }

    public static float dpToPx(Context context, float dp) {
        return KakeboUtils.dpToPx(context, dp);
    }

    public static String readFile(File file) throws IOException {
        // Reads the whole file into memory and decodes it as UTF-8; an IOException from the read
        // reaches the caller.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
