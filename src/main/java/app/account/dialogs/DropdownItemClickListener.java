/*
 * Applies a dropdown choice in BudgetSortDialog. It copies the picked item's text into the field
 * and closes the popup that showed it. It then stores the item's position as the sort field or
 * sort direction.
 */
package app.account.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final int clickAction;
    public final BudgetSortDialog dialog;
    public final AutoCompleteTextView textView;
    public final ArrayAdapter<?> adapter;

    public DropdownItemClickListener(BudgetSortDialog dialog, AutoCompleteTextView view, ArrayAdapter<?> viewAdapter, int clickAction) {
        this.clickAction = clickAction;
        this.dialog = dialog;
        this.textView = view;
        this.adapter = viewAdapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        switch (this.clickAction) {
            default:
                BudgetSortDialog dialog = this.dialog;
                // Adapter items must be CharSequence, or this cast throws ClassCastException.
                CharSequence elementoRecente = (CharSequence) this.adapter.getItem(position);
                this.textView.setText(elementoRecente);
                // firstDialog must already be set, which DropdownClickListener does before showing
                // the popup.
                dialog.firstDialog.dismiss();
                // The position is stored, not the text; picking the third item stores 2.
                dialog.sortField = position;
                break;
            case 0:
                dialog = this.dialog;
                CharSequence newValue = (CharSequence) this.adapter.getItem(position);
                this.textView.setText(newValue);
                dialog.secondDialog.dismiss();
                // Code 0 belongs to the secondDialog popup, so the position becomes the sort
                // direction.
                dialog.sortDirection = position;
        }

    }
}
