package androidx.lifecycle;

/**
 * LifecycleOwner under the short name CategoryFragment casts its activity to (the screens' base
 * activity h.l_2 implements it).
 */
public interface s_2 extends LifecycleOwner {
}
