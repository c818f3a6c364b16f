package app.compat;

import java.util.WeakHashMap;

/**
 * The views' tag map that screens read before setting their insets listener (Q.U_2's map under
 * the name these screens use); nothing here is stored in it.
 */
public final class ViewTags {

    public static final WeakHashMap views = Q.U_2.a;

    private ViewTags() {
    }
}
