/*
 * Dialog click listener that closes its dialog whichever button is pressed. Modes 0 and 1 dismiss
 * it; mode 2 cancels it, which also fires any cancel listener; other modes do nothing.
 */
package app.callbacks;

import android.content.DialogInterface;

/*
Listener per Dialog/Pulsanti
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DialogButtonListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                break;
            case 1:
                dialogInterface.dismiss();
                break;
            case 2:
                dialogInterface.cancel();
                break;
        }
    }
}
