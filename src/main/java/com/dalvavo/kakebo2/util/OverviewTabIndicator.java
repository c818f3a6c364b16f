/*
 * A TabIndicator that also keeps its MainActivity as a Host. TabClickListener uses that Host to
 * report the chosen movement type when a tab is clicked.
 */
package com.dalvavo.kakebo2.util;

import android.widget.FrameLayout;

import com.dalvavo.kakebo2.MainActivity;

public final class OverviewTabIndicator extends TabIndicator {

    public double amount;
    /**
     * Set from the parent activity, so casting it back to MainActivity always succeeds.
     */
    public final Host host;

    public OverviewTabIndicator(MainActivity parent, FrameLayout container) {
        super(parent,container);
        this.host = parent;
    }



}
