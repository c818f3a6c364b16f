package I;

/**
 * ColorUtils under the short name the screens use: d(color, alpha) is app.graphics.Colors.withAlpha.
 */
public final class a_2 extends app.graphics.Colors {

    public static int d(int color, int alpha) {
        return withAlpha(color, alpha);
    }
}
