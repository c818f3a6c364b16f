/*
 * Sets light status and navigation bar appearance through a WindowInsetsController. When a window
 * is set, it also copies each change into the decor view's system UI flags. The constructor stores
 * only the controller, so window stays null until it is assigned from outside; until then only the
 * controller is updated. The setters write to both places, but the navigation getter reads only
 * the controller.
 */
package app.compat;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.controller.FontCallback;
import app.span.SpanLookup;

public final class InsetsControllerApi30 extends FontCallback {
    public final WindowInsetsController insetsController;
    /**
     * Optional: each setter null-checks it and skips the decor flag write when it is unset.
     */
    public Window window;

    public InsetsControllerApi30(WindowInsetsController windowInsetsController, SpanLookup spanLookup) {
        this.insetsController = windowInsetsController;
    }

    @Override
    public final void setAppearanceLightStatusBars(boolean light) {
        // When true, the setter ORs in the light status flag and then asks the controller for the
        // light appearance; when false, it clears both in the same order.
        if (light) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            WindowInsetsHelper.setLightStatusBarAppearance(this.insetsController);
            return;
        }
        Window window = this.window;
        if (window != null) {
            View decorView = window.getDecorView();
            // Clears only the light status bar bit: 0x2010 becomes 0x10.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        WindowInsetsHelper.clearLightStatusBarAppearance(this.insetsController);
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean light) {
        // Follows the status bar setter step for step, using the light navigation bar flag and the
        // matching controller calls.
        if (light) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            WindowInsetsHelper.setLightNavigationBarAppearance(this.insetsController);
            return;
        }
        Window window = this.window;
        if (window != null) {
            View decorView = window.getDecorView();
            // Clears only the light navigation bar bit.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        WindowInsetsHelper.clearLightNavigationBarAppearance(this.insetsController);
    }

    @Override
    public final boolean isAppearanceLightNavigationBars() {
        // Reads only the controller appearance, bit 16, not the decor flags the setters also write.
        WindowInsetsHelper.prepareSystemBars(this.insetsController);
        return (this.insetsController.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS) != 0;
    }
}
