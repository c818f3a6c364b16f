/*
 * Constructs the inherited dialog on the given context and adds nothing of its own.
 */
package appcompat;

import android.content.Context;

/**
 * The alert dialog (app.base.AppDialog) under the name a dialog keeps it as.
 */
public class AlertDialog extends app.base.AppDialog {

    public AlertDialog(Context context) {
        super(context);
    }
}
