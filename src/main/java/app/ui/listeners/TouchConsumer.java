/*
 * Touch listener that reports every touch as consumed, whichever kind it was built with, so the
 * view it is attached to never passes those touches to its own touch handling.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    public final int kind;

    public TouchConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                return true;
            default:
                return consume(v, event);
        }
    }

    private static boolean consume(View v, MotionEvent event) {
        return true;
    }
}
