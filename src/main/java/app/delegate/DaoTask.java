/*
 * Runs one category insert on a worker thread, then passes the new id straight to the callback on
 * that same thread.
 */
package app.delegate;

import app.callbacks.CategoryListObserver;
import app.dao.EntryDao;
import app.model.Account;

/**
 * Inserts a new category on the database executor (kind 2) and hands its id to the editor's
 * callback, which stores the subcategories under it.
 */
public final class DaoTask implements Runnable {

    public final EntryDao repository;
    public final Account account;
    public final CategoryListObserver callback;
    public final int kind;

    public DaoTask(EntryDao repository, Account account, CategoryListObserver callback, int kind) {
        this.repository = repository;
        this.account = account;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The long row id is narrowed to int for the callback, so only its low 32 bits are passed
        // on.
        long id = repository.insertAndReturnId(account);
        callback.onInserted((int) id);
    }
}
