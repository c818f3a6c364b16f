/*
 * Removes the subcategory from currentState, not originalState, and redraws the chips; nothing is
 * written to the database in this listener.
 */
package app.plug;

import android.content.DialogInterface;

import com.dalvavo.kakebo2.EditCategoriaActivity;

import app.model.Account;

/**
 * OK of the category editor's "delete subcategory" question (kind 1): the subcategory leaves the
 * edited category. It and its movements are deleted when the category is saved
 * (EditCategoriaActivity.persistChanges).
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final EditCategoriaActivity activity;
    public final Account account;
    public final boolean finish;

    public ConfirmDeleteListener(int kind, EditCategoriaActivity activity, Account account, boolean finish) {
        this.kind = kind;
        this.activity = activity;
        this.account = account;
        this.finish = finish;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // List.remove uses equals, so the first item equal to account is removed, judged by
        // whatever Account.equals compares.
        activity.currentState.items.remove(account);
        // The chips are rebuilt from currentState after the removal, so the subcategory disappears
        // at once.
        activity.refreshChips();
    }
}
