/*
 * Adds light status bar control to the navigation bar handling it inherits. Turning it on clears
 * translucent status and asks the window to draw system bar backgrounds. Only then does it set the
 * light status flag through the inherited helper, because the light flag only shows on a bar that
 * is not translucent.
 */
package app.compat;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.span.SpanLookup;

public final class InsetsControllerApi28 extends InsetsControllerApi26 {
    public InsetsControllerApi28(Window window, SpanLookup spanLookup) {
        super(window, spanLookup);
    }

    @Override
    public final void setAppearanceLightStatusBars(boolean light) {
        // Same window-flag preparation as the parent; false clears only system UI bit 0x2000.
        if (light) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return;
        }
        clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
