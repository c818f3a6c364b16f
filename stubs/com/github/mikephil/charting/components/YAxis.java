/*
 * Stand-in for MPAndroidChart's YAxis: the stand-in BarChart labels its lowest and highest value on
 * each side whose axis is enabled.
 */
package com.github.mikephil.charting.components;

public final class YAxis extends AxisBase {
}
