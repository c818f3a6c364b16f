/*
 * Each element of values becomes one stacked segment, and BarEntry keeps the int slot as a float
 * x.
 */
package chart;

import com.github.mikephil.charting.data.BarEntry;

/**
 * One stacked bar of the report chart under the name ReportBuilder uses: slot x and one value per
 * category of the selected type.
 */
public final class ChartSeries extends BarEntry {

    public ChartSeries(int x, float[] values) {
        super(x, values);
    }
}
