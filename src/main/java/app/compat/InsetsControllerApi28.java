package app.compat;

import android.view.Window;

import app.span.SpanLookup;

public final class InsetsControllerApi28 extends InsetsControllerApi26 {
    public InsetsControllerApi28(Window window, SpanLookup spanLookup) {
        super(window, spanLookup);
    }

    @Override
    public final void setAppearanceLightStatusBars(boolean z) {
        // Same window-flag preparation as the parent; false clears only system UI bit 0x2000.
        if (z) {
            Window window = this.window;
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(8192);
            return;
        }
        clearSystemUiFlags(8192);
    }
}
