package W;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView.OnScrollChangeListener under its short name: b gets the new and the old
 * vertical scroll.
 */
public interface j_2 extends NestedScrollView.OnScrollChangeListener {
    void b(NestedScrollView v, int scrollY, int oldScrollY);

    @Override
    default void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        b(v, scrollY, oldScrollY);
    }
}
