/*
 * Handles clicks on the tabs of an OverviewTabIndicator. Every click first ends the activity's
 * current action mode, if there is one. Kind 0 slides the indicator to the left card and sets
 * movement type 0, and kind 1 does the same with the right card and type 1. Any other kind opens
 * an information dialog instead of switching tabs.
 */
package com.dalvavo.kakebo2.util;

import android.view.ActionMode;
import android.view.View;

import builders.AlertDialogBuilder;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;

import params.DialogParams;

public final class TabClickListener implements View.OnClickListener {

    public final OverviewTabIndicator owner;
    public final int kind;

    public TabClickListener(OverviewTabIndicator owner,int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        // The action mode is finished before the tab changes, so an open selection does not carry
        // over to the other list.
        switch (this.kind) {

            case 0:
                ActionMode actionMode = owner.activity.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                // The indicator slides over 200 ms, while the first placement done by
                // BalanceTabIndicator is instant.
                owner.moveIndicator(owner.leftCard, 200);
                ((MainActivity) owner.host).setTipoMovimento(0);
                break;

            case 1:
                ActionMode actionMode2 = owner.activity.actionMode;
                if (actionMode2 != null) {
                    actionMode2.finish();
                }
                owner.moveIndicator(owner.rightCard, 200);
                ((MainActivity) owner.host).setTipoMovimento(1);
                break;

            default:
                ActionMode actionMode3 = owner.activity.actionMode;
                if (actionMode3 != null) {
                    actionMode3.finish();
                }
                // The dialog has only an OK button, and that button has no listener.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(owner.activity);
                ((DialogParams) alertDialogBuilder.params).title = owner.activity.getString(R.string.title_anyway_tab_toast);
                ((DialogParams) alertDialogBuilder.params).message = owner.activity.getString(R.string.text_anyway_tab_instructions);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
                alertDialogBuilder.create().show();

        }

    }

}
