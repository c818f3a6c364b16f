/*
 * Adapts the accounts LiveData of ContiViewModel for the older search screen. Each Overview row is
 * wrapped first in an AccountSummary, then in an Account, and the mapped LiveData is what
 * observers receive.
 */
package app.core.main.viewmodel;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import com.app.core.model.AccountSummary;

import app.core.main.model.Account;
import app.model.Overview;
import app.viewmodel.ContiViewModel;
import app.viewmodel.TrackedLiveData;

/**
 * The accounts for the older search screen: the current ContiViewModel's rows as Account.
 */
public class AccountViewModel extends ContiViewModel {

    public AccountViewModel(Application application) {
        super(application);
    }

    public final TrackedLiveData<List<Account>> getAccounts() {
        // Each emission builds a new list, one Account per row in the same order, and an empty row
        // list gives an empty list. The map helper is borrowed from the budget AccountViewModel.
        return app.budget.core.viewmodel.AccountViewModel.map(getContiLiveData(), rows -> {
            List<Account> accounts = new ArrayList<>();
            for (Overview row : rows) {
                accounts.add(new Account(new AccountSummary(row)));
            }
            return accounts;
        });
    }
}
