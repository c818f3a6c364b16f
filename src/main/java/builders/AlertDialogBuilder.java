/*
 * Passes the context to dialog.AlertDialogBuilder and adds no behaviour of its own.
 */
package builders;

import android.content.Context;

/**
 * The alert dialog builder (dialog.AlertDialogBuilder) under the name a screen uses.
 */
public class AlertDialogBuilder extends dialog.AlertDialogBuilder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
