/*
 * Bundles a DAO, a list of accounts and a mode into a Runnable for the executor. The list is
 * stored by reference and read only when run executes, so changes the caller makes to it before
 * then are written.
 */
package app.tasks;

import java.util.List;

import app.dao.EntryDao;
import app.model.Account;

/**
 * Writes a list of subcategories on the database executor: mode 0 updates them, 1 inserts them,
 * 2 deletes them.
 */
public final class SaveListTask implements Runnable {

    public final EntryDao repository;
    public final List<Account> accounts;
    public final int mode;

    /**
     * The raw List is stored as List<Account> without a check, so in mode 1 a non-Account element
     * fails only when the loop reaches it.
     */
    public SaveListTask(EntryDao repository, List accounts, int mode) {
        this.repository = repository;
        this.accounts = accounts;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                repository.update(accounts);
                break;
            // Inserts go one at a time, each as a separate DAO call; an empty list inserts
            // nothing.
            case 1:
                for (Account account : accounts) {
                    repository.insert(account);
                }
                break;
            default:
                repository.delete(accounts);
                break;
        }
    }
}
