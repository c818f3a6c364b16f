/*
 * Wraps the AccountDao taken from the database once at construction. Each method calls the
 * matching DAO write directly on the calling thread with no executor of its own, so callers such
 * as DbTask must already be off the main thread.
 */
package app.viewmodel;

import com.dalvavo.kakebo2.db.KakeboDB;

import java.util.List;

import app.category.AccountDao;
import app.model.Conto;

/**
 * The accounts' repository of the view models: the Conto DAO and its writes, which must run off
 * the main thread.
 */
public final class ContiRepository {
    public final AccountDao accountDao;

    public ContiRepository(KakeboDB db) {
        this.accountDao = db.accountDao();
    }

    public final void insert(Conto settings) {
        accountDao.insert(settings);
    }

    public final void update(Conto settings) {
        accountDao.update(settings);
    }

    public final void update(List<Conto> settings) {
        accountDao.update(settings);
    }

    public final void delete(Conto settings) {
        accountDao.delete(settings);
    }
}
