package app.account.dialogs;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import o.C0_2;

/**
 * One item-click listener for several owners. kind selects the owner class, and owner must be that
 * class or the cast throws.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ItemClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                RecurringMovementDialog dialog = (RecurringMovementDialog) owner;
                // Positions 0 to 3 map to frequency codes 5, 3, 2 and 1. Other positions keep the
                // current frequency, but the description is still refreshed.
                switch (position) {
                    case 0:
                        dialog.movement.frequency = 5;
                        break;
                    case 1:
                        dialog.movement.frequency = 3;
                        break;
                    case 2:
                        dialog.movement.frequency = 2;
                        break;
                    case 3:
                        dialog.movement.frequency = 1;
                        break;
                }
                dialog.updateDescription();
                break;
            case 1:
                b3.s_2 popup = (b3.s_2) owner;
                Object item;
                // A negative position takes the popup's current selection, or null when the popup
                // is not showing.
                if (position < 0) {
                    C0_2 listPopupWindow = popup.y;
                    item = listPopupWindow.T.isShowing()
                            ? listPopupWindow.w.getSelectedItem()
                            : null;
                } else {
                    item = popup.getAdapter().getItem(position);
                }
                b3.s_2.a(popup, item);
                AdapterView.OnItemClickListener listener = popup.getOnItemClickListener();
                if (listener != null) {
                    C0_2 listPopupWindow = popup.y;
                    // A missing view or position is replaced by the popup's selection. When the
                    // popup is not showing, -1 and Long.MIN_VALUE mean no selection.
                    if (view == null || position < 0) {
                        view = listPopupWindow.T.isShowing()
                                ? listPopupWindow.w.getSelectedView()
                                : null;
                        position = listPopupWindow.T.isShowing()
                                ? listPopupWindow.w.getSelectedItemPosition()
                                : -1;
                        id = listPopupWindow.T.isShowing()
                                ? listPopupWindow.w.getSelectedItemId()
                                : Long.MIN_VALUE;

                    }
                    listener.onItemClick(listPopupWindow.w, view, position, id);
                }
                // The popup stays open while the listener runs and is closed only afterwards.
                C0_2 listPopupWindow = popup.y;
                listPopupWindow.dismiss();
                break;
            case 2:
                o.L popup2 = (o.L) owner;
                // The selection is set before performItemClick, and the click is forwarded only
                // when the anchor has a listener.
                popup2.b0.setSelection(position);
                if (popup2.b0.getOnItemClickListener() != null) {
                    AdapterView anchorView = popup2.b0;
                    int finalPosition = position;
                    long itemId = popup2.Y.getItemId(finalPosition);
                    anchorView.performItemClick(view, finalPosition, itemId);
                }
                popup2.dismiss();
                break;
            default:
                ((SearchView) owner).p(position);
                break;
        }
    }
}
