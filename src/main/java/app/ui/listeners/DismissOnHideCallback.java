/*
 * Cancels the given dialog when its sheet reports the hidden state, so hiding the sheet also
 * cancels the dialog; view-ready events are ignored.
 */
package app.ui.listeners;

import android.view.View;

public final class DismissOnHideCallback extends SheetCallback {
    public final CancelableDialog dialog;

    public DismissOnHideCallback(CancelableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewReady(View view) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // 5 is the hidden state of the sheet
        if (newState == 5) {
            dialog.cancel();
        }
    }
}
