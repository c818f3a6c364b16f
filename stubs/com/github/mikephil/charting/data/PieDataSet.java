/*
 * Stand-in for MPAndroidChart's PieDataSet: the slices of a stand-in PieChart and the space left
 * between them (given in dp, kept in pixels).
 */
package com.github.mikephil.charting.data;

import android.content.res.Resources;

import java.util.List;

public final class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float spaceDp) {
        // This stub has no clamping, while MPAndroidChart first limits the space to 0 to 20 dp.
        this.sliceSpace = spaceDp * Resources.getSystem().getDisplayMetrics().density;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
