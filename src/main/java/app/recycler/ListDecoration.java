/*
 * Converts 8 dp to pixels once, then insets every item by that amount on the left, right and
 * bottom, and on the top only at adapter position 0.
 */
package app.recycler;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around the cards of a vertical list: a margin on each side and below every row, and above
 * the first one.
 */
public class ListDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public ListDecoration(Activity activity) {
        // Rounded to whole pixels: density 2.625 gives 21, and density 1.5 gives 12.
        this.space = Math.round(8 * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
