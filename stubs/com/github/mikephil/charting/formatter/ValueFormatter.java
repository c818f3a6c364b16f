/*
 * Stand-in for MPAndroidChart's ValueFormatter: turns a value of a stand-in chart into its label.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
