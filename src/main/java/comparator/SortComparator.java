/*
 * Adds nothing: kind goes straight to app.util.SortComparator's constructor.
 */
package comparator;

/**
 * The app's list orders (app.util.SortComparator) under the name a screen uses.
 */
public class SortComparator extends app.util.SortComparator {

    public SortComparator(int kind) {
        super(kind);
    }
}
