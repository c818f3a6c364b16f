/*
 * Stand-in for MPAndroidChart's BarChart: draws each (stacked) entry at its x as a bar of the
 * data's bar width, one segment per value in the data set's colours (upwards from zero for
 * positive values, downwards for negative ones), the x axis labels under the bars (at most the
 * axis' label count) and, for each enabled y axis, its lowest and highest value at its side. All
 * bars fit in the view.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float left;
    private float right;
    private float top;
    private float bottom;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    // Options for what this stand-in does not draw (grid background, bar shadows, value labels,
    // highlights) or do (zooming): accepted and ignored. Bars always fit.

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    private float px(float x) {
        return left + (x - minX) / (maxX - minX) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while MPAndroidChart's charts draw their no-data
        // text instead.
        if (data == null) {
            return;
        }
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = 0f;
        maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float positive = 0f;
                float negative = 0f;
                for (float value : entry.getYVals()) {
                    if (value >= 0f) {
                        positive += value;
                    } else {
                        negative += value;
                    }
                }
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, negative);
                maxY = Math.max(maxY, positive);
            }
        }
        if (minX > maxX) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        minX -= half;
        maxX += half;
        // With every value zero, py would divide by zero, so this stub forces a range of one above
        // zero; MPAndroidChart widens an empty axis range by one on either side.
        if (maxY == minY) {
            maxY = minY + 1f;
        }
        float textSize = dp(10f);
        paint.setTextSize(textSize);
        left = axisLeft.isEnabled() ? textSize * 4f : 0f;
        right = getWidth() - (axisRight.isEnabled() ? textSize * 4f : 0f);
        top = textSize;
        bottom = getHeight() - (xAxis.isEnabled() ? textSize * 2f : 0f);

        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float[] values = entry.getYVals();
                float positive = 0f;
                float negative = 0f;
                for (int k = 0; k < values.length; k++) {
                    float value = values[k] * phaseY;
                    float from = value >= 0f ? positive : negative;
                    if (value >= 0f) {
                        positive += value;
                    } else {
                        negative += value;
                    }
                    paint.setColor(set.getColor(k));
                    canvas.drawRect(px(entry.getX() - half), py(Math.max(from, from + value)),
                            px(entry.getX() + half), py(Math.min(from, from + value)), paint);
                }
            }
        }

        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            int first = Math.round(minX + half);
            int last = Math.round(maxX - half);
            // Labels fall on every step-th whole x from the first bar to the last. For example,
            // bars at 0 to 11 with a label count of 6 give step 2 and labels 0, 2, ... 10.
            // MPAndroidChart instead picks rounded intervals from the axis range.
            int step = Math.max(1, (int) Math.ceil((last - first + 1) / (double) Math.max(1, xAxis.getLabelCount())));
            for (int x = first; x <= last; x += step) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), px(x), getHeight() - textSize / 2f, paint);
            }
        }
        // Each y axis here labels only its lowest and highest value and draws no grid lines, while
        // MPAndroidChart's YAxis labels values in between and draws grid lines by default.
        YAxis[] axes = {axisLeft, axisRight};
        for (YAxis axis : axes) {
            if (axis.isEnabled()) {
                paint.setColor(axis.getTextColor());
                paint.setTextAlign(axis == axisLeft ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float x = axis == axisLeft ? 0f : getWidth();
                canvas.drawText(axis.getValueFormatter().getFormattedValue(maxY), x, top + textSize / 2f, paint);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(minY), x, bottom, paint);
            }
        }
    }
}
