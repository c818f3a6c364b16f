/*
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter: the label of an axis value is the string
 * at that index, or "" outside the list.
 */
package com.github.mikephil.charting.formatter;

public final class IndexAxisValueFormatter extends ValueFormatter {

    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
