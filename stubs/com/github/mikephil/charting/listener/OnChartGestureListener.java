/*
 * Stand-in for MPAndroidChart's OnChartGestureListener (the chart library is not served here): told
 * of a single tap on a stand-in chart whose touch is enabled.
 */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {

    /**
     * Only the single tap exists in this stub, while MPAndroidChart's listener also has start,
     * end, long-press, double-tap, fling, scale and translate callbacks.
     */
    void onChartSingleTapped(MotionEvent me);
}
