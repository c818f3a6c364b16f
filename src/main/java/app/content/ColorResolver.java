/*
 * A static wrapper over ContextCompat.getColor. An unknown resource id throws
 * Resources.NotFoundException.
 */
package app.content;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour resource's value for the context's theme (ContextCompat.getColor).
 */
public class ColorResolver {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
