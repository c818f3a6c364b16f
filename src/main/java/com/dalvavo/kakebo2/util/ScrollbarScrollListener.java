package com.dalvavo.kakebo2.util;

/*
 * Out of the build (pom <excludes>; the README names it). ScrollListener's kind 1, kept verbatim as
 * it stood there: a copy of RecyclerView's fast scroller update (ScrollbarDecoration) that nothing
 * constructs. ScrollListener keeps kind 0 (the add button). Nothing refers to this class.
 * The code is kept as comments, part by part, under the name of the class it came from.
 */
final class ScrollbarScrollListener {

    /* ScrollListener.onScrolled:
import recycler.ScrollbarDecoration;
                int iComputeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int iComputeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                ScrollbarDecoration scroller = (ScrollbarDecoration) this.target;
                int iComputeVerticalScrollRange = scroller.recyclerView.computeVerticalScrollRange();
                int height = scroller.viewHeight;
                int minRange = scroller.minimumRange;
                // A bar is needed only when the content is longer than the view and the view is at
                // least minimumRange long.
                scroller.verticalNeeded = iComputeVerticalScrollRange - height > 0 && height >= minRange;
                int iComputeHorizontalScrollRange = scroller.recyclerView.computeHorizontalScrollRange();
                int width = scroller.viewWidth;
                boolean horizontalNeeded = iComputeHorizontalScrollRange - width > 0 && width >= minRange;
                scroller.horizontalNeeded = horizontalNeeded;
                boolean verticalNeeded = scroller.verticalNeeded;
                // When neither bar is needed, the state is reset to 0.
                if (!verticalNeeded && !horizontalNeeded) {
                    if (scroller.state != 0) {
                        scroller.setState(0);
                        return;
                    }
                    return;
                }
                if (verticalNeeded) {
                    float heightF = height;
                    // Example: height 1000, range 4000 and offset 0 give a center of (500 + 0) *
                    // 1000 / 4000 = 125 and a thumb height of 1000 * 1000 / 4000 = 250.
                    scroller.verticalThumbCenter = (int) (((heightF / 2.0f) + iComputeVerticalScrollOffset) * heightF / iComputeVerticalScrollRange);
                    scroller.verticalThumbHeight = Math.min(height, height * height / iComputeVerticalScrollRange);
                }
                if (scroller.horizontalNeeded) {
                    float widthF = width;
                    scroller.horizontalThumbCenter = (int) (((widthF / 2.0f) + iComputeHorizontalScrollOffset) * widthF / iComputeHorizontalScrollRange);
                    scroller.horizontalThumbWidth = Math.min(width, width * width / iComputeHorizontalScrollRange);
                }
                int state = scroller.state;
                // Only states 0 and 1 move to 1; every other state is left as it is.
                if (state == 0 || state == 1) {
                    scroller.setState(1);
                    return;
                }
    */
}
