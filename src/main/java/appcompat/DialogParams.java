/*
 * Holds a dialog's settings in public fields with no checks or copies, so a null title, message,
 * view or listener is kept exactly as a screen sets it.
 */
package appcompat;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What an alert dialog shows, set by a screen before dialog.AlertDialogBuilder builds it. The
 * builder hands out app.host.DialogParams, the last of the names this class has, so a cast to any
 * of them works.
 */
public class DialogParams {
    public Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    /**
     * Starts true, so a dialog counts as cancelable unless a screen clears this flag.
     */
    public boolean cancelable = true;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
}
