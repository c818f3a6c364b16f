/*
 * Adds a static entry point that passes the context and colour resource id straight to the
 * inherited getColor.
 */
package colors;

import android.content.Context;

/**
 * app.content.ColorResolver under the name the report adapters use; resolve is getColor.
 */
public class ColorResolver extends app.content.ColorResolver {

    public static int resolve(Context context, int colorRes) {
        return getColor(context, colorRes);
    }
}
