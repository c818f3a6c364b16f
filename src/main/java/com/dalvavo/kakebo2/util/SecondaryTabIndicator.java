/*
 * A TabIndicator that adds nothing. Its colours and indicator drawable all come from the base
 * constructor.
 */
package com.dalvavo.kakebo2.util;

import android.widget.FrameLayout;

import com.dalvavo.kakebo2.MainActivity;

public final class SecondaryTabIndicator extends TabIndicator {

    public SecondaryTabIndicator(MainActivity parent, FrameLayout container) {
        super(parent,container);
    }

}
