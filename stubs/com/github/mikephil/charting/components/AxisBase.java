/*
 * Stand-in for MPAndroidChart's AxisBase: an axis of the stand-in BarChart, with the formatter of
 * its labels and the most labels it shows.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter = new DefaultAxisValueFormatter(0);
    private int labelCount = 6;

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setLabelCount(int count) {
        // This stub has no clamping, while MPAndroidChart keeps the count between 2 and 25.
        this.labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }
}
