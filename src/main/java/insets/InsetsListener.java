/*
 * Applies the system bar insets to a view as padding, so content stays clear of the bars when
 * drawn edge to edge. The kind chosen at construction drops the top or bottom edge for the two
 * settings views.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a screen's view by the system bars, since the screens draw edge to edge. The kind says
 * which view it is: 24 is the settings list (no top padding), 25 the settings app bar (no bottom
 * padding); every other screen (19 to 23, 26, 27) pads its root view on all sides.
 */
public class InsetsListener implements OnApplyWindowInsetsListener {

    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // For example, with bars of left 0, top 63, right 0, bottom 126, kind 24 gets padding (0,
        // 0, 0, 126), kind 25 gets (0, 63, 0, 0), and any other kind gets (0, 63, 0, 126).
        view.setPadding(bars.left, kind == 24 ? 0 : bars.top, bars.right, kind == 25 ? 0 : bars.bottom);
        // The insets are returned unchanged, not consumed.
        return insets;
    }
}
