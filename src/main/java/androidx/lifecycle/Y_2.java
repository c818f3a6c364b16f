package androidx.lifecycle;

/**
 * ViewModelStoreOwner under the short name CategoryFragment casts its activity to (the screens'
 * base activity h.l_2 implements it).
 */
public interface Y_2 extends ViewModelStoreOwner {
}
