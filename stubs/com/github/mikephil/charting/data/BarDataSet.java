/*
 * Stand-in for MPAndroidChart's BarDataSet: the bars of one series of a stand-in BarChart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public final class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
