package app.account.dialogs;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import tasks.DbTask;

/**
 * Gestore per la pressione prolungata sull'area del titolo.
 * <ul>
 * <li><b>ACTION_DOWN:</b> Pianifica un'azione dopo 5000ms.</li>
 * <li><b>ACTION_UP:</b> Annulla l'azione pianificata ed esegue il click.</li>
 * <li><b>ACTION_CANCEL:</b> Annulla l'azione pianificata.</li>
 * </ul>
 */
public final class LongPressTouchListener implements View.OnTouchListener {

    public final EditBalanceSheet owner;
    public final Handler handler;

    public LongPressTouchListener(EditBalanceSheet owner) {
        this.owner = owner;
        // new Handler() binds to the looper of the thread that builds the owner.
        this.handler = new Handler();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The task runs only if the press lasts 5000 ms with no UP or CANCEL.
                handler.postDelayed(new DbTask(this, 2, v), 5000);
                return true;

            case MotionEvent.ACTION_UP:
                // Passing null clears every pending post on this handler, so repeated DOWN events
                // cannot leave tasks queued.
                handler.removeCallbacksAndMessages(null);
                // The event is consumed, so performClick keeps normal click handling on the view.
                v.performClick();
                return true;

            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacksAndMessages(null);
                return true;

            default:
                return false;
        }
    }
}
