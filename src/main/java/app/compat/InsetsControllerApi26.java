package app.compat;

import android.view.Window;

import app.span.SpanLookup;

public class InsetsControllerApi26 extends InsetsControllerBase {
    public InsetsControllerApi26(Window window, SpanLookup spanLookup) {
        super(window, spanLookup);
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean z) {
        // The light flag only shows when the window draws bar backgrounds and is not translucent;
        // false clears only bit 0x10 and leaves window flags alone.
        if (z) {
            Window window = this.window;
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(16);
            return;
        }
        clearSystemUiFlags(16);
    }

    @Override
    public final boolean isAppearanceLightNavigationBars() {
        return (this.window.getDecorView().getSystemUiVisibility() & 0x10) != 0;
    }
}
