/*
 * Stand-in for MPAndroidChart's XAxis: the stand-in BarChart draws its labels under the bars.
 */
package com.github.mikephil.charting.components;

/**
 * This stub always puts the labels below the bars, while MPAndroidChart's XAxis defaults to the
 * top.
 */
public final class XAxis extends AxisBase {
}
