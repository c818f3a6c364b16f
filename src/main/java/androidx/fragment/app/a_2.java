package androidx.fragment.app;

/**
 * A fragment transaction (BackStackRecord) under its short name, with the short member names the
 * screens call: f adds (op 1) or replaces (op 2) a fragment in a container, h hides, b runs an
 * {@link U_2} op (5 shows), d commits (true: allowing state loss); q is the fragment manager.
 */
public final class a_2 {
    public final FragmentManager q;
    public final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        this.q = manager;
        this.transaction = manager.beginTransaction();
    }

    public final void f(int containerViewId, Fragment fragment, String tag, int op) {
        if (op == 2) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
    }

    public final void h(Fragment fragment) {
        transaction.hide(fragment);
    }

    public final void b(U_2 op) {
        if (op.a == 5) {
            transaction.show(op.b);
        }
    }

    public final int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
