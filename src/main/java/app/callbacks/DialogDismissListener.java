/*
 * Click listener that only dismisses its dialog. Mode 0 and every other mode take the same path,
 * so the mode passed to the constructor changes nothing.
 */
package app.callbacks;

import android.content.DialogInterface;

/**
 * Dismisses dialogs without applying any action.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                break;

            default:
                dialogInterface.dismiss();
                break;
        }

    }
}
