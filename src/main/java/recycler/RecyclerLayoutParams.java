/*
 * Repeats the four RecyclerView.LayoutParams constructors so that a subclass can call them through
 * this class.
 */
package recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The layout params of a RecyclerView child, under the name the span layout params extend.
 */
public class RecyclerLayoutParams extends RecyclerView.LayoutParams {

    /**
     * Used when inflating from XML, where the width, height and margins come from the attribute
     * set.
     */
    public RecyclerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * These copy an existing params object; the margin form also keeps its margins.
     */
    public RecyclerLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
