package app.compat;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.span.SpanLookup;

public class InsetsControllerApi26 extends InsetsControllerBase {
    public InsetsControllerApi26(Window window, SpanLookup spanLookup) {
        super(window, spanLookup);
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean light) {
        // The light flag only shows when the window draws bar backgrounds and is not translucent;
        // false clears only bit 0x10 and leaves window flags alone.
        if (light) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            addSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            return;
        }
        clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    @Override
    public final boolean isAppearanceLightNavigationBars() {
        return (this.window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0;
    }
}
