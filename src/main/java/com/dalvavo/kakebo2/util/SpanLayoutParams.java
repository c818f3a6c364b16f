/*
 * Recycler layout params that also carry a column and a row. Each constructor only passes its
 * arguments on to RecyclerLayoutParams.
 */
package com.dalvavo.kakebo2.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import recycler.RecyclerLayoutParams;

public final class SpanLayoutParams extends RecyclerLayoutParams {

    /**
     * Both column and row start at zero until something assigns them.
     */
    public int column;
    public int row;

    public SpanLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SpanLayoutParams(int width, int height) {
        super(width, height);
    }

    public SpanLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public SpanLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

}
