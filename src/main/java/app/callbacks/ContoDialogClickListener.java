/*
 * Dialog button handler for leaving the account editor. Type 0 saves the account and then finishes
 * the activity, and any other type finishes without saving.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.dalvavo.kakebo2.EditContoActivity;

public final class ContoDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public final EditContoActivity activity;

    public ContoDialogClickListener(EditContoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final EditContoActivity activity = this.activity;
        switch (type) {
            case 0: {
                int defaultId = EditContoActivity.DEFAULT_ID;
                // saveConto runs before finish, while the activity is still active.
                activity.saveConto();
                activity.finish();
                break;
            }
            default: {
                int defaultId = EditContoActivity.DEFAULT_ID;
                activity.finish();
                break;
            }
        }
    }
}
