package h;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The alert dialog parameters the dialogs set before K2.b_2 builds: d title, f message, r view,
 * m cancelable (true unless cleared).
 */
public final class f {
    public CharSequence d;
    public CharSequence f;
    public View r;
    public boolean m = true;
    /** The builder's context, and the neutral button's text and listener (EditContoActivity). */
    public Context a;
    public CharSequence k;
    public DialogInterface.OnClickListener l;
}
