/*
 * Item-click listener that dispatches on kind; only kind 0 acts, casting owner to
 * RecurringMovementDialog, setting movement.type from the clicked position and then refreshing the
 * description. Any other kind does nothing.
 */
package app.account.dialogs;

import android.view.View;
import android.widget.AdapterView;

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
                // Position 0 gives type 5, 1 gives 3, 2 gives 2 and 3 gives 1; any other position
                // leaves type unchanged, yet updateDescription still runs.
                switch (position) {
                    case 0:
                        dialog.movement.type = 5;
                        break;
                    case 1:
                        dialog.movement.type = 3;
                        break;
                    case 2:
                        dialog.movement.type = 2;
                        break;
                    case 3:
                        dialog.movement.type = 1;
                        break;
                }
                dialog.updateDescription();
                break;
        }
    }
}
