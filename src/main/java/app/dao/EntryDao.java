/*
 * Forwards category writes of type Account to the CategoryDao obtained from the database. It adds
 * no checks or threading of its own, so callers such as DaoTask must already be off the main
 * thread.
 */
package app.dao;

import com.dalvavo.kakebo2.db.KakeboDB;

import java.util.List;

import app.category.CategoryDao;
import app.model.Account;

/**
 * The categories' repository of the view models: the Categoria DAO (under the names dao and
 * categoryDao) and its writes, which must run off the main thread.
 */
public final class EntryDao {
    /**
     * dao and categoryDao always hold the same instance, so either name reaches the same DAO.
     */
    public final CategoryDao dao;
    public final CategoryDao categoryDao;

    public EntryDao(KakeboDB db) {
        this.dao = db.categoryDao();
        this.categoryDao = dao;
    }

    public final void insert(Account account) {
        dao.insert(account);
    }

    /**
     * Returns the new row's id as a long, and DaoTask narrows it to int.
     */
    public final long insertAndReturnId(Account account) {
        return dao.insertAndReturnId(account);
    }

    public final void update(Account account) {
        dao.update(account);
    }

    public final void update(List<Account> accounts) {
        dao.update(accounts);
    }

    public final void delete(Account account) {
        dao.delete(account);
    }

    public final void delete(List<Account> accounts) {
        dao.delete(accounts);
    }
}
