/*
 * Wraps one AccountSummary so the older search screen can hold accounts in its own type, with no
 * behaviour added.
 */
package app.core.main.model;

import com.app.core.model.AccountSummary;

/**
 * An account of the older search screen: the older account model under account.
 */
public class Account {
    public final AccountSummary account;

    public Account(AccountSummary account) {
        this.account = account;
    }
}
