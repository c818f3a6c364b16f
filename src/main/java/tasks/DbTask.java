/*
 * Runs as the delayed second step of a long press: it casts its owner back to the listener that
 * posted it, sets the flag on that listener's owner, then vibrates the pressed view.
 */
package tasks;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.account.dialogs.LongPressTouchListener;

/**
 * The delayed action of a long press (kind 2, posted by LongPressTouchListener after 5 s on the
 * balance sheet's title): the sheet then keeps the typed balance without recording the change
 * as a balance adjustment, and the view gives a haptic confirmation.
 */
public final class DbTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final View view;

    public DbTask(Object owner, int kind, View view) {
        this.owner = owner;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        // owner must be a LongPressTouchListener; any other object fails here with
        // ClassCastException.
        LongPressTouchListener listener = (LongPressTouchListener) owner;
        listener.owner.balanceEdited = true;
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
