/*
 * Collects a dialog's parts and builds the dialog in create. Title, message, view, cancelable and
 * neutral button live in the shared params object; the positive and negative buttons are held in
 * the builder. create applies only the parts that were set on an AlertDialog made with Material's
 * themed context, then gives the window Material's background with its insets.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.InsetDrawable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import appcompat.AlertDialog;
import app.host.DialogParams;

/**
 * Builds a Material alert dialog from what the screen sets in {@code params} (title, message,
 * view, cancelable, neutral button) and the positive and negative buttons.
 */
public class AlertDialogBuilder {

    /**
     * Public so that a screen can set message, view, neutral button and cancelable on it directly
     * before create.
     */
    public final DialogParams params = new DialogParams();
    /**
     * Positive and negative buttons live here, not in params, and create adds them only when their
     * text is non-null.
     */
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public AlertDialogBuilder(Context context) {
        params.context = context;
    }

    /**
     * The resource overloads read the text through params.context, which the constructor sets, and
     * then delegate to the CharSequence form.
     */
    public AlertDialogBuilder setTitle(int titleId) {
        return setTitle(params.context.getText(titleId));
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(params.context.getText(textId), listener);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(params.context.getText(textId), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog create() {
        // Material's builder gives the themed context and the dialog's background.
        MaterialAlertDialogBuilder material = new MaterialAlertDialogBuilder(params.context);
        // The dialog is built on Material's themed context, so its colours and type follow the
        // Material dialog theme, not the plain context passed in.
        AlertDialog dialog = new AlertDialog(material.getContext());
        // Each part is applied only when set, so anything left null keeps the dialog's default and
        // no empty title or button is added.
        if (params.title != null) dialog.setTitle(params.title);
        if (params.message != null) dialog.setMessage(params.message);
        if (params.view != null) dialog.setView(params.view);
        if (positiveText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        if (negativeText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        if (params.neutralButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralButtonText, params.neutralButtonListener);
        }
        // Unlike the other parts, cancelable is always applied, whatever value params holds.
        dialog.setCancelable(params.cancelable);
        // The start inset is used for both left and right, and the top inset for both top and
        // bottom, so the background is inset evenly on opposite sides.
        int inset = material.getContext().getResources()
                .getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_start);
        int insetTop = material.getContext().getResources()
                .getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_top);
        // InsetDrawable wraps Material's background so that the window keeps a transparent margin
        // around the dialog's card.
        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(material.getBackground(), inset, insetTop, inset, insetTop));
        return dialog;
    }
}
