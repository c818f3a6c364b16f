/*
 * A platform TextView subclass that can be inflated from XML through its two-argument constructor.
 */
package com.dalvavo.kakebo2.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getTextColors();
    }
}
