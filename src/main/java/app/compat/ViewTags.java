/*
 * Holds a single static WeakHashMap shared by the whole app. Its keys are held weakly, so an entry
 * disappears once its key is collected.
 */
package app.compat;

import java.util.WeakHashMap;

/**
 * The views' tag map that screens read before setting their insets listener; nothing here is
 * stored in it.
 */
public final class ViewTags {

    public static final WeakHashMap views = new WeakHashMap();

    private ViewTags() {
    }
}
