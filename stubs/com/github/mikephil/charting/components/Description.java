/*
 * Stand-in for MPAndroidChart's Description: the stand-in charts keep it but draw no description
 * text.
 */
package com.github.mikephil.charting.components;

public final class Description extends ComponentBase {
}
