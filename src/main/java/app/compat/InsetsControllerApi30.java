package app.compat;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.controller.FontCallback;
import app.span.SpanLookup;

public final class InsetsControllerApi30 extends FontCallback {
    public final WindowInsetsController insetsController;
    public Window window;

    /**
     * spanLookup is not stored; window stays null unless assigned later, and until then only the
     * controller is updated.
     */
    public InsetsControllerApi30(WindowInsetsController windowInsetsController, SpanLookup spanLookup) {
        this.insetsController = windowInsetsController;
    }

    @Override
    public final void setAppearanceLightStatusBars(boolean z) {
        // Both the legacy decor flag and the insets controller are written, so either reading
        // agrees.
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x2000);
            }
            WindowInsetsHelper.setLightStatusBarAppearance(this.insetsController);
            return;
        }
        Window window2 = this.window;
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            // -8193 is ~0x2000 and clears only that bit: 0x2010 becomes 0x10.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -8193);
        }
        WindowInsetsHelper.clearLightStatusBarAppearance(this.insetsController);
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean z) {
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x10);
            }
            WindowInsetsHelper.setLightNavigationBarAppearance(this.insetsController);
            return;
        }
        Window window2 = this.window;
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            // -17 is ~0x10 and clears only that bit.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -17);
        }
        WindowInsetsHelper.clearLightNavigationBarAppearance(this.insetsController);
    }

    @Override
    public final boolean isAppearanceLightNavigationBars() {
        // Reads only the controller appearance, bit 16, not the decor flags the setters also write.
        WindowInsetsHelper.prepareSystemBars(this.insetsController);
        return (this.insetsController.getSystemBarsAppearance() & 16) != 0;
    }
}
