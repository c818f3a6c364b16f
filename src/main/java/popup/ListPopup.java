/*
 * Lets callers set the anchor and item listener as plain fields, which are applied when the popup
 * is shown.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * A ListPopupWindow whose anchor and item listener are set as fields before show().
 */
public final class ListPopup extends ListPopupWindow {
    public View anchorView;
    public AdapterView.OnItemClickListener itemClickListener;

    public ListPopup(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // Both fields are applied on every show, so a change between shows takes effect at the
        // next one, and a null field is passed as is.
        setAnchorView(anchorView);
        setOnItemClickListener(itemClickListener);
        super.show();
    }
}
