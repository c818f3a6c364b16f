/*
 * Handles clicks on the side cards of a BalanceTabIndicator. Kind 0 moves the indicator to the
 * left card and sets movement type 0, and any other kind moves it to the right card and sets type
 * 1. Unlike TabClickListener, it does not end an action mode and has no dialog branch.
 */
package com.dalvavo.kakebo2.util;

import android.view.View;

import com.dalvavo.kakebo2.MainActivity;

public final class ToggleClickListener implements View.OnClickListener {

    public final BalanceTabIndicator owner;
    public final int kind;

    public ToggleClickListener(BalanceTabIndicator owner,int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {

            case 0:
                owner.moveIndicator(owner.leftCard, 200);
                ((MainActivity) owner.host).setTipoMovimento(0);
                break;

            default:
                owner.moveIndicator(owner.rightCard, 200);
                ((MainActivity) owner.host).setTipoMovimento(1);
                break;

        }

    }

}
