/*
 * A static pass-through to ViewCompat. A null listener clears the one previously set on the view.
 */
package app.compat;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/**
 * Sets a view's window insets listener (ViewCompat.setOnApplyWindowInsetsListener).
 */
public class ViewInsets {

    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
