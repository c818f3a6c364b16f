/*
 * Every button this listener is attached to only dismisses the dialog; which button was pressed is
 * never read.
 */
package app.plug;

import android.content.DialogInterface;

/**
 * OK listener of the help dialog that the movement editor's repeat card shows (kind 6, target the
 * app.budget.ui.ClickHandler that opened it). The help only informs: OK closes the dialog.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss() closes the dialog without firing a cancel listener.
        dialog.dismiss();
    }
}
