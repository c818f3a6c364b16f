/*
 * Writes the items of received ClipData into a TextView's editable text. When debug logging is on
 * for the ReceiveContent tag, a logs the content first. Content whose source is 2 is returned as
 * the same object without changes. Otherwise a writes every clip item that coerces to non-null
 * text: the first replaces the current selection, and each later one goes after a newline at the
 * selection end.
 */
package app.widget;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.compat.Payload;

public final class TextReceiveContentListener implements Q.t_2 {
    private static final String LOG_TAG = "ReceiveContent";

    public TextReceiveContentListener() {}

    public final Q.f a(View host, Q.f contentInfoCompat) {
        if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
            Log.d(LOG_TAG, "onReceive: " + contentInfoCompat);
        }

        if (contentInfoCompat.a.getSource() == 2) {
            return contentInfoCompat;
        }

        Payload payload = contentInfoCompat.a;
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();

        // The host must be a TextView whose text is Editable, or these casts throw
        // ClassCastException.
        TextView textView = (TextView) host;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();

        boolean consumed = false;

        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence text;
            ClipData.Item item = clip.getItemAt(i);

            // Flag bit 1 asks for plain text without styling spans.
            if ((flags & 1) != 0) {
                text = item.coerceToText(context);
                text = (text instanceof Spanned) ? text.toString() : text;
            } else {
                text = item.coerceToStyledText(context);
            }

            if (text == null) continue;

            if (!consumed) {
                int start = Selection.getSelectionStart(editable);
                int end = Selection.getSelectionEnd(editable);
                // Clamping handles a missing selection: start and end of −1 both become 0, so the
                // text goes in at the start. A reversed selection is put in order.
                int min = Math.max(0, Math.min(start, end));
                int max = Math.max(0, Math.max(start, end));

                // The cursor is collapsed to the end of the range before replacing, and the later
                // items are inserted at the selection end.
                Selection.setSelection(editable, max);
                editable.replace(min, max, text);
                consumed = true;
            } else {
                // Example: three items A, B and C produce A, newline, B, newline, C.
                editable.insert(Selection.getSelectionEnd(editable), "\n");
                editable.insert(Selection.getSelectionEnd(editable), text);
            }
        }

        // Returns null whether or not any item produced text, including for an empty clip.
        return null;
    }
}
