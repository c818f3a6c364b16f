package b.p;

import androidx.lifecycle.Observer;

/**
 * androidx.lifecycle.Observer under its short name, as the older screens write it: a is onChanged.
 */
public interface s<T> extends Observer<T> {

    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
