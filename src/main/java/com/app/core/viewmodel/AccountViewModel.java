/*
 * Turns the inherited Overview rows from getContiLiveData into a live list of AccountSummary
 * objects, which callers use instead of the rows themselves; the class holds no state of its own.
 */
package com.app.core.viewmodel;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import com.app.core.model.AccountSummary;

import app.model.Overview;
import app.viewmodel.ContiViewModel;
import app.viewmodel.TrackedLiveData;

/**
 * The accounts for the older movement editor: the current ContiViewModel's rows as AccountSummary.
 */
public class AccountViewModel extends ContiViewModel {

    public AccountViewModel(Application application) {
        super(application);
    }

    public final TrackedLiveData<List<AccountSummary>> getAccounts() {
        // The lambda builds a new list on each call, with one AccountSummary for each row, in row
        // order; an empty row list gives an empty list.
        return app.budget.core.viewmodel.AccountViewModel.map(getContiLiveData(), rows -> {
            List<AccountSummary> accounts = new ArrayList<>();
            for (Overview row : rows) {
                accounts.add(new AccountSummary(row));
            }
            return accounts;
        });
    }
}
