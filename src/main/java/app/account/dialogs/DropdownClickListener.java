/*
 * Opens the dropdowns of BudgetSortDialog, anchored under the given text field. Code 0 builds the
 * popup stored as firstDialog and any other code builds the one stored as secondDialog. Each popup
 * gets an item listener that writes the choice back to the dialog.
 */
package app.account.dialogs;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import popup.ListPopup;

public final class DropdownClickListener implements View.OnClickListener {

    public final int clickAction;
    public final BudgetSortDialog dialog;
    public final AutoCompleteTextView autoCompleteTextView;
    public final ArrayAdapter<?> adapter;

    public DropdownClickListener(BudgetSortDialog dialog, AutoCompleteTextView autoCompleteTextView, ArrayAdapter<?> adapter, int clickAction) {
        this.clickAction = clickAction;
        this.dialog = dialog;
        this.autoCompleteTextView = autoCompleteTextView;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (this.clickAction) {
            case 0:
                BudgetSortDialog dialog = this.dialog;
                // A new popup is built on every click and replaces the previous reference.
                dialog.firstDialog = new ListPopup(dialog.requireContext());
                dialog.firstDialog.anchorView = this.autoCompleteTextView;
                dialog.firstDialog.setAdapter(this.adapter);
                // Item listener code 1 writes sortField and dismisses firstDialog, so the popup
                // has to be stored in the field before it is shown.
                dialog.firstDialog.itemClickListener = new DropdownItemClickListener(dialog, this.autoCompleteTextView, this.adapter, 1);
                dialog.firstDialog.show();
                break;
            default:
                dialog = this.dialog;
                dialog.secondDialog = new ListPopup(dialog.requireContext());
                dialog.secondDialog.anchorView = this.autoCompleteTextView;
                dialog.secondDialog.setAdapter(this.adapter);
                // Item listener code 0 writes sortDirection and dismisses secondDialog.
                dialog.secondDialog.itemClickListener = new DropdownItemClickListener(dialog, this.autoCompleteTextView, this.adapter, 0);
                dialog.secondDialog.show();
        }

    }
}
