package androidx.fragment.app;

/**
 * One op of a fragment transaction under its short name: a is the command (5 = show), b the
 * fragment. {@link a_2#b} runs it.
 */
public final class U_2 {
    public final int a;
    public final Fragment b;

    public U_2(int command, Fragment fragment) {
        this.a = command;
        this.b = fragment;
    }
}
