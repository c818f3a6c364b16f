/*
 * Stand-in for MPAndroidChart's PieEntry: one slice's value. Its label is not drawn (the stand-in
 * PieChart draws no entry labels).
 */
package com.github.mikephil.charting.data;

public final class PieEntry extends Entry {

    public PieEntry(float value, String label) {
        super(0f, value);
    }
}
