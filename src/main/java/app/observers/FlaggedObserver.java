/*
 * Passes each new account list to one of two account picker dialogs. The list is marked first,
 * then the same list object is stored in the dialog and the chips of tab 0 are rebuilt from it, so
 * the chips reflect the marking.
 */
package app.observers;

import androidx.lifecycle.Observer;

import java.util.List;

import app.account.dialogs.AccountEditDialog;
import app.account.dialogs.GirocontoPickerDialog;
import app.model.Overview;
import com.dalvavo.kakebo2.util.KakeboUtils;

/**
 * Observer of the account list for the account pickers. It stores the list in the dialog, marks
 * the accounts past the free limit unless the flag (premium) is set, and builds the chips of the
 * first tab, since the tab listener runs only when the tab changes. Kind 4 serves
 * AccountEditDialog, kind 5 GirocontoPickerDialog.
 */
public class FlaggedObserver implements Observer<List<Overview>> {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlaggedObserver(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void onChanged(List<Overview> accounts) {
        // Runs before either branch, so both dialogs build their chips from a list that is already
        // marked.
        KakeboUtils.markOverflowItems(accounts, flag);
        switch (kind) {
            case 4: {
                AccountEditDialog dialog = (AccountEditDialog) target;
                dialog.accounts = accounts;
                // Tab 0 is rebuilt by hand on every change, so each later list replaces the stored
                // one and redraws the chips.
                AccountEditDialog.refreshChips(dialog, 0);
                break;
            }
            // Every kind other than 4 lands here, and a target that is not a GirocontoPickerDialog
            // throws ClassCastException.
            default: {
                GirocontoPickerDialog dialog = (GirocontoPickerDialog) target;
                dialog.items = accounts;
                GirocontoPickerDialog.populateChips(dialog, 0);
                break;
            }
        }
    }
}
