package androidx.lifecycle;

/**
 * Observer under the short name the observers implement: r is onChanged.
 */
public interface B_2<T> extends Observer<T> {
    void r(T value);

    @Override
    default void onChanged(T value) {
        r(value);
    }
}
