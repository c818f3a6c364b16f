package K2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Material's alert dialog builder under the short name the dialogs use. The dialogs fill the
 * parameters in {@code w} (title, message, view, cancelable); {@link #a()} applies them and builds.
 */
public class b_2 extends MaterialAlertDialogBuilder {
    public final h.f w = new h.f();

    public b_2(Context context) {
        super(context);
        w.a = context;
    }

    public final b_2 m(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public final b_2 k(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public final b_2 j(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    public final b_2 l(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public final b_2 n(int titleId) {
        setTitle(titleId);
        return this;
    }

    public final AlertDialog a() {
        if (w.d != null) setTitle(w.d);
        if (w.f != null) setMessage(w.f);
        if (w.r != null) setView(w.r);
        if (w.k != null) setNeutralButton(w.k, w.l);
        setCancelable(w.m);
        return create();
    }
}
