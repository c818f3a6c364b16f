/*
 * Stand-in for MPAndroidChart's Chart (the chart library is not served here): a plain View that
 * keeps the data it is given and draws it in onDraw (see PieChart and BarChart). It has no
 * highlighting, zoom or dragging; a tap reaches the gesture listener while touch is enabled, and
 * animateY grows the values from zero.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected T data;
    /** Share of each value drawn, from 0 to 1 (animateY). */
    protected float phaseY = 1f;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private OnChartGestureListener gestureListener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** No value is ever highlighted here. */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        // Any touch ending in ACTION_UP counts as a single tap in this stub, even after a drag or
        // a long press. MPAndroidChart reports a single tap only from its gesture detector, and
        // reports the other gestures too.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && gestureListener != null) {
            gestureListener.onChartSingleTapped(event);
        }
        return true;
    }

    /** dp in pixels. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
