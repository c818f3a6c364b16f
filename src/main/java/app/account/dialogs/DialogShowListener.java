/*
 * Runs when the quick budget dialog is shown: it fetches the positive button, stores it in the
 * owner and applies the enabled state from the current filtered list.
 */
package app.account.dialogs;

import android.content.DialogInterface;
import android.widget.Button;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final BudgetQuickDialog owner;

    public DialogShowListener(BudgetQuickDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Button confirmButton = ((androidx.appcompat.app.AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE);
        owner.confirmButton = confirmButton;
        BudgetQuickDialog.updateConfirmButton(owner);
    }

}
