/*
 * Accessibility behaviour chosen by variant. In variant 0 the host must be a NestedScrollView. d
 * then reports the ScrollView class name and, when the view is enabled and scrollable, makes
 * info.b calls that depend on the room left above and below. g performs page-sized scrolls for the
 * backward, forward, up and down actions. c fills the scroll position and range into events. Other
 * variants differ only in d, where variant 2 passes false to info.k and every other variant clears
 * the collection info; g and c defer to the superclass for them.
 */
package app.widget;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollViewAccessibilityDelegate extends Q.b_2 {
    /**
     * Set once at construction and fixed for the life of the delegate.
     */
    public final int variant;
    public NestedScrollViewAccessibilityDelegate(int variant) {
        this.variant = variant;
    }
    @Override
    public final void d(View host, R.i info) {
        switch (variant) {
            case 0:
                a.onInitializeAccessibilityNodeInfo(host, info.a);
                // The cast throws ClassCastException unless the host is a NestedScrollView.
                NestedScrollView hostx = (NestedScrollView) host;
                info.a.setClassName(ScrollView.class.getName());
                // A disabled or non-scrollable host gets only the class name.
                if (hostx.isEnabled()) {
                    int scrollRange = hostx.getScrollRange();
                    if (scrollRange > 0) {
                        info.k(true);
                        // scrollY above 0 means content lies above, and scrollY below scrollRange
                        // means content lies below, so a view scrolled to the middle gets all four
                        // info.b calls.
                        if (hostx.getScrollY() > 0) {
                            info.b(R.d_2.g);
                            info.b(R.d_2.k);
                        }

                        if (hostx.getScrollY() < scrollRange) {
                            info.b(R.d_2.f);
                            info.b(R.d_2.l);
                        }
                    }
                }
                return;

            case 1:
                a.onInitializeAccessibilityNodeInfo(host, info.a);
            info.a.setCollectionInfo(null);
            return;

            case 2:
                a.onInitializeAccessibilityNodeInfo(host, info.a);
                info.k(false);
            return;

            default:
                a.onInitializeAccessibilityNodeInfo(host, info.a);
                info.a.setCollectionInfo(null);
        }
    }


    @Override
    public boolean g(View host, int action, Bundle args) {
        int targetScrollY;
        switch (variant) {

            case 0:
                // The superclass handles the action first, and the scroll logic runs only when it
                // declines.
                if (super.g(host, action, args)) {
                    return true;
                }
                NestedScrollView hostx = (NestedScrollView) host;
                if (!hostx.isEnabled()) {
                    return false;
                }
                // The page height starts as the full view height. For an untransformed view that
                // is at least partly on screen, it becomes the visible height, so a clipped view
                // pages by the part that shows.
                int viewportHeight = hostx.getHeight();
                Rect visibleRect = new Rect();
                boolean noTransforms = hostx.getMatrix().isIdentity();
                if (noTransforms && hostx.getGlobalVisibleRect(visibleRect)) {
                    viewportHeight = visibleRect.height();
                }

                switch (action) {
                    case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                        // Example: visible height 1000, padding 50 top and bottom, scrollY 600.
                        // The page is 900 and the target is max(600 − 900, 0) = 0, so dy is −600.
                        targetScrollY = Math.max(
                                hostx.getScrollY()
                                        - (viewportHeight
                                        - hostx.getPaddingBottom()
                                        - hostx.getPaddingTop()),
                                0
                        );
                        // When already at the top the target equals scrollY and false is returned.
                        if (targetScrollY != hostx.getScrollY()) {
                            // The arguments are dx = −scrollX and dy = target − scrollY.
                            hostx.u(0 - hostx.getScrollX(), targetScrollY - hostx.getScrollY(), true);
                            return true;
                        }
                        return false;

                    case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                        int pageSize = viewportHeight - hostx.getPaddingBottom() - hostx.getPaddingTop();
                        // Forward movement is capped at scrollRange: scrollY 2500 with a page of
                        // 900 and a range of 3000 gives 3000, so dy is 500.
                        int target = Math.min(hostx.getScrollY() + pageSize, hostx.getScrollRange());
                        if (target != hostx.getScrollY()) {
                            hostx.u(0 - hostx.getScrollX(), target - hostx.getScrollY(), true);
                            return true;
                        }
                        return false;
                    }

                    // Same computation as ACTION_SCROLL_BACKWARD.
                    case android.R.id.accessibilityActionScrollUp: {
                        int pageSize = viewportHeight - hostx.getPaddingBottom() - hostx.getPaddingTop();
                        int target = Math.max(hostx.getScrollY() - pageSize, 0);
                        if (target != hostx.getScrollY()) {
                            hostx.u(0 - hostx.getScrollX(), target - hostx.getScrollY(), true);
                            return true;
                        }
                        return false;
                    }

                    // Same computation as ACTION_SCROLL_FORWARD.
                    case android.R.id.accessibilityActionScrollDown: {
                        int pageSize = viewportHeight - hostx.getPaddingBottom() - hostx.getPaddingTop();
                        int target = Math.min(hostx.getScrollY() + pageSize, hostx.getScrollRange());
                        if (target != hostx.getScrollY()) {
                            hostx.u(0 - hostx.getScrollX(), target - hostx.getScrollY(), true);
                            return true;
                        }
                        return false;
                    }

                    default:
                        return false;
                }

            case 1:
            default:
                // For variant 1 and any other value, actions go to the superclass.
                return super.g(host, action, args);
        }
    }
    @Override
    public void c(View host, AccessibilityEvent event) {
        switch (variant) {
            case 0:
                super.c(host, event);
                NestedScrollView hostx = (NestedScrollView) host;
                event.setClassName(ScrollView.class.getName());
                // Uses the same test as d: a scroll range above 0.
                boolean scrollable = hostx.getScrollRange() > 0;
                event.setScrollable(scrollable);
                event.setScrollX(hostx.getScrollX());
                event.setScrollY(hostx.getScrollY());
                event.setMaxScrollX(hostx.getScrollX());
                event.setMaxScrollY(hostx.getScrollRange());
                break;
            case 1:
                super.c(host, event);
                break;
            case 2:
            default: {
                super.c(host, event);
            }
        }

    }
}
