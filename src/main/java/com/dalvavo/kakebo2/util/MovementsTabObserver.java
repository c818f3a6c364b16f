/*
 * Feeds one list delivery into a MovementsFragment. The kind decides whether the list replaces the
 * fragment's items or is summed into its budget. setupPager then runs on every delivery, so it
 * sees whatever the other kind of observer last stored.
 */
package com.dalvavo.kakebo2.util;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.adapter.month.MovementsFragment;
import app.model.Overview;

/**
 * Observer of the data the Movimenti tab needs.
 * Kind 6 receives every movement and kind 7 the accounts, whose opening balances (included in the
 * balance only when visible) start the carried-over total. Each delivery rebuilds the pager once
 * both are known.
 */
public final class MovementsTabObserver implements Observer<List> {
    public final int kind;
    public final MovementsFragment fragment;
    public final Object model;
    public final boolean flag;

    public MovementsTabObserver(int kind, MovementsFragment fragment, Object model, boolean flag) {
        this.kind = kind;
        this.fragment = fragment;
        this.model = model;
        this.flag = flag;
    }

    @Override
    public void onChanged(List list) {
        switch (kind) {
            case 6:
                // Copies the list, so later changes to the delivered list don't reach the
                // fragment's items.
                fragment.items = new ArrayList(list);
                break;
            // Every kind other than 6 lands here, not only 7.
            default:
                double total = 0.0;
                // Unchecked cast: a non-Overview element throws ClassCastException. Example:
                // accounts of 100 (included) and 50 (excluded) give a budget of 100.0.
                for (Overview account : (List<Overview>) list) {
                    if (account.conto.includiInSaldo) {
                        total += account.conto.variazioneSaldo1;
                    }
                }
                fragment.budget = total;
                break;
        }
        fragment.setupPager();
    }
}
