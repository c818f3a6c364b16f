/*
 * Stand-in for MPAndroidChart's PieData: the one data set of a stand-in PieChart.
 */
package com.github.mikephil.charting.data;

import java.util.Collections;

public final class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
