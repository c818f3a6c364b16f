package androidx.collection;

/**
 * androidx.collection.LongSparseArray under its short name: f is containsKey, l put and h get
 * with a default.
 */
public class d_2<E> extends LongSparseArray<E> {
    public final boolean f(long key) {
        return containsKey(key);
    }

    public final void l(long key, E value) {
        put(key, value);
    }

    public final E h(long key, E valueIfKeyNotFound) {
        return get(key, valueIfKeyNotFound);
    }
}
