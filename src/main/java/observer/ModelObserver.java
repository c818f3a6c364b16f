/*
 * Hands the latest account list from LiveData to the movement list adapter. Each change replaces
 * the adapter's whole list.
 */
package observer;

import androidx.lifecycle.Observer;

import java.util.List;

import app.adapter.month.TransactionAdapter;
import app.model.Overview;

/**
 * Keeps the movement list's adapter supplied with the accounts (kind 3), which the bulk change of
 * account offers.
 */
public final class ModelObserver implements Observer<List<Overview>> {
    public final int kind;
    public final TransactionAdapter adapter;
    public final boolean darkTheme;

    public ModelObserver(int kind, TransactionAdapter adapter, boolean darkTheme) {
        this.kind = kind;
        this.adapter = adapter;
        this.darkTheme = darkTheme;
    }

    @Override
    public void onChanged(List<Overview> accounts) {
        // Only the field is replaced; the adapter is not notified here, so rows already drawn are
        // not redrawn by this call.
        adapter.accounts = accounts;
    }
}
