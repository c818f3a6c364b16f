/*
 * Searches a view tree for views registered in pendingViews. A WeakHashMap holds its keys weakly,
 * so tracking does not keep views alive.
 */
package app.compat;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class PendingViewTracker {
    public static final ArrayList pool = new ArrayList<>();

    public WeakHashMap pendingViews;

    public SparseArray tagMap;

    public WeakReference lastView;

    /**
     * Returns null when pendingViews is unset or does not contain the view; a group's children are
     * searched only when the group itself is tracked.
     */
    public final View findPendingView(View view) {
        WeakHashMap views = this.pendingViews;
        if (views != null && views.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Children are visited last to first, depth first, and the first non-null result
                // wins.
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    View found = findPendingView(viewGroup.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }

            ArrayList source = (ArrayList) view.getTag(2131296992);
            if (source != null) {
                int last = source.size() - 1;
                if (last >= 0) {
                    source.get(last).getClass();
                    throw new ClassCastException();
                }
            }
        }
        return null;
    }
}
