package C;

/**
 * The app's list orders (app.util.SortComparator) under the short name two files use.
 */
public final class j_2 extends app.util.SortComparator {

    public j_2(int kind) {
        super(kind);
    }
}
