/*
 * An AlertDialog subclass that only passes the context to the base constructor and adds no
 * behaviour of its own.
 */
package app.base;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * An alert dialog built by dialog.AlertDialogBuilder.
 */
public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context);
    }
}
