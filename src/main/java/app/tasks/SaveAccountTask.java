/*
 * Carries a DAO, one Account and a mode so that a single write can be handed to an executor as a
 * Runnable. run dispatches on the mode once and makes exactly one DAO call.
 */
package app.tasks;

import app.dao.EntryDao;
import app.model.Account;

/**
 * Writes one category (or subcategory) on the database executor: mode 0 updates it, 1 inserts it,
 * 2 deletes it.
 */
public final class SaveAccountTask implements Runnable {

    public final EntryDao repository;
    public final Account account;
    public final int mode;

    public SaveAccountTask(EntryDao repository, Account account, int mode) {
        this.repository = repository;
        this.account = account;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                repository.update(account);
                break;
            case 1:
                repository.insert(account);
                break;
            // Any mode other than 0 or 1 deletes the account, not only 2.
            default:
                repository.delete(account);
                break;
        }
    }
}
