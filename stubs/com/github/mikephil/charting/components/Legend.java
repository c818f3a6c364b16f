/*
 * Stand-in for MPAndroidChart's Legend: the stand-in charts keep it but draw no legend.
 */
package com.github.mikephil.charting.components;

public final class Legend extends ComponentBase {
}
