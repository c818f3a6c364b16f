/*
 * Adapts the inherited account rows into Account objects for the older screens. Both getAccounts
 * and the inner Repository go through map, which runs its conversion again on every new value of
 * the source, so each new value builds fresh lists. The Repository lookup sits on top of
 * getAccounts, so every lookup call creates its own chain of mediators instead of sharing one.
 */
package app.budget.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import app.budget.core.model.Account;
import app.model.Overview;
import app.viewmodel.ContiViewModel;
import app.viewmodel.TrackedLiveData;

/**
 * The accounts for the older screens: the current ContiViewModel's rows (with their movements, a
 * transfer also counted, negated, on the account it leaves) as older Accounts.
 */
public class AccountViewModel extends ContiViewModel {
    /**
     * It is an inner class, so its lookups read this view model's getAccounts.
     */
    public final Repository repository = new Repository();

    public AccountViewModel(Application application) {
        super(application);
    }

    public final TrackedLiveData<List<Account>> getAccounts() {
        return map(getContiLiveData(), rows -> {
            // The return value is ignored, so anything this call does happens to rows in place,
            // before the rows are wrapped.
            KakeboUtils.addNegativeMirrorEntries(rows);
            List<Account> accounts = new ArrayList<>();
            for (Overview row : rows) {
                accounts.add(new Account(row));
            }
            return accounts;
        });
    }

    /** A live value made from each value of source. */
    public static <X, Y> TrackedLiveData<Y> map(LiveData<X> source, Function<X, Y> mapping) {
        MediatorLiveData<Y> mapped = new MediatorLiveData<>();
        // The mediator only observes source while it has an active observer itself. With no
        // observer, mapping is never called.
        mapped.addSource(source, value -> mapped.setValue(mapping.apply(value)));
        return new TrackedLiveData<>(mapped);
    }

    public final class Repository {
        /**
         * Points back at this same Repository, so repository.dao.getAccountById and
         * repository.getAccountById reach the same method.
         */
        public final Repository dao = this;

        /** The account with the given id, or null when there is none. */
        public TrackedLiveData<Account> getAccountById(int id) {
            return map(getAccounts(), accounts -> {
                for (Account account : accounts) {
                    // The first match in list order wins, so of two accounts with the same id the
                    // earlier one is returned. An empty list emits null.
                    if (account.overview.conto.id == id) {
                        return account;
                    }
                }
                return null;
            });
        }
    }
}
