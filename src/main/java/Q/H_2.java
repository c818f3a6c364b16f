package Q;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;

/**
 * ViewCompat under the short name the screens use: u sets a view's window insets listener.
 */
public final class H_2 extends app.compat.ViewInsets {

    public static void u(View view, OnApplyWindowInsetsListener listener) {
        setInsetsListener(view, listener);
    }
}
