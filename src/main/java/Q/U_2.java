package Q;

import java.util.WeakHashMap;

/**
 * ViewCompat's static map of per-view data under its short name; the screens read it before
 * setting their insets listener and keep nothing in it.
 */
public final class U_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private U_2() {
    }
}
