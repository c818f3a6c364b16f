/*
 * Scroll listener that shows or hides one floating action button according to the vertical scroll
 * direction, and keeps no other state.
 */
package app.callbacks;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final FloatingActionButton fab;

    public FabScrollListener(FloatingActionButton fab) {
        this.fab = fab;
    }

    /**
     * The decision uses only the two vertical positions, so a purely sideways scroll leaves them
     * equal and shows the button.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        FloatingActionButton fab = this.fab;
        // A growing scrollY hides the button. Equal or shrinking values show it.
        if (scrollY > oldScrollY) {
            fab.hide();
        } else {
            fab.show();
        }
    }
}
