/*
 * Hides or shows a target view as a RecyclerView scrolls. In mode 0 the target is a
 * FloatingActionButton: it is hidden while the list scrolls down and shown again while it scrolls
 * up. Any other mode ignores scroll events.
 */
package com.dalvavo.kakebo2.util;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import recycler.ScrollCallback;

public final class ScrollListener extends ScrollCallback {

    public final int mode;
    /**
     * In mode 0 this must be a FloatingActionButton, or the cast in onScrolled throws.
     */
    public final Object target;

    public ScrollListener(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.mode) {
            case 0:
                if (dy > 0) {
                    ((FloatingActionButton) this.target).hide();
                    return;
                } else {
                    // When dy is zero, as with a purely horizontal scroll, the button is left as
                    // it is.
                    if (dy < 0) {
                        ((FloatingActionButton) this.target).show();
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }
}
