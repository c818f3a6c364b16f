/*
 * Runnable posted to the UI thread by BackgroundRefreshTask to apply the header it computed. In
 * mode 0, set by the four-argument constructor, it dims the right icon and disables the menu on
 * bottom-bar tab 4 and restores them on other tabs. It then shows the title, period text and
 * period icon. The no-argument constructor sets mode 1, for which run does nothing.
 */
package app.callbacks;

import android.app.Service;
import android.content.Intent;

import com.dalvavo.kakebo2.MainActivity;


/**
 * Updates the main screen header, or completes a measurement service upload request.
 */
public final class DeferredUiUpdate implements Runnable {

    public final int mode;
    public Object owner;
    public Object payload;
    public Object subtitle;
    public int value;

    public DeferredUiUpdate() {
        this.mode = 1;
    }

    public DeferredUiUpdate(BackgroundRefreshTask backgroundRefreshTask, String title, String period, int iconRes) {
        this.mode = 0;
        this.owner = backgroundRefreshTask;
        this.payload = title;
        this.subtitle = period;
        this.value = iconRes;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BackgroundRefreshTask task = (BackgroundRefreshTask) this.owner;
                MainActivity mainActivity = task.activity;
                if (mainActivity.bottomBarButton == 4) {
                    // Alpha 70 of 255 draws the icon at roughly a quarter opacity, matching the
                    // menu being neither clickable nor focusable.
                    mainActivity.rightIcon.setImageAlpha(70);
                    mainActivity.menuLayout.setClickable(false);
                    mainActivity.menuLayout.setFocusable(false);
                } else {
                    mainActivity.rightIcon.setImageAlpha(255);
                    mainActivity.menuLayout.setClickable(true);
                    mainActivity.menuLayout.setFocusable(true);
                }
                mainActivity.titleText.setText(((String) this.payload));
                mainActivity.periodLabel.setText(((String) this.subtitle));
                mainActivity.leftIcon.setImageResource(this.value);
                break;
            default:
                break;
        }
    }
}
