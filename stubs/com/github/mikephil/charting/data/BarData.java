/*
 * Stand-in for MPAndroidChart's BarData: the series of a stand-in BarChart and the width of a bar
 * (in x units).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public final class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
