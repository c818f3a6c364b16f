/*
 * Concrete Room database behind KakeboDB. createOpenHelper places a RoomOpenHelper, driven by a
 * SchemaDelegate over this object, inside the SQLite helper made by the configured factory.
 * initInternal records an opened database and starts invalidation tracking for the four tables
 * Movimento, Conto, Categoria and Budget. Each DAO accessor builds its DAO at most once, lazily,
 * with double-checked locking on this object over a volatile field. clearAllTables empties all
 * four tables in one transaction.
 */
package com.dalvavo.kakebo2.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.category.AccountDao;
import app.category.CategoryDao;
import dao.ChangeAdapter;
import dao.InsertAdapter;
import dao.MovimentoDao;
import app.category.MovimentoRepository;
import dao.QueryStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.schema.RoomDatabaseCallback;
import app.schema.SchemaDelegate;

import room.TableTracker;

public final class KakeboDB_Impl extends KakeboDB {
    private volatile AccountDao accountDao;
    private volatile CategoryDao categoryDao;
    private volatile MovimentoDao movimentoDao;
    private volatile MovimentoRepository budgetDao = null;

    /**
     * The registered callbacks, the open database and its tracker setup, as the schema delegate
     * reads and calls them.
     */
    public List<RoomDatabaseCallback> callbacks;
    public SupportSQLiteDatabase db;

    public final void initInternal(SupportSQLiteDatabase database) {
        // mDatabase is set first because the tracker is then initialised on this same database.
        mDatabase = database;
        internalInitInvalidationTracker(database);
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Saved here before the SchemaDelegate is created, so it can reach the callbacks
        // registered in KakeboDB.getInstance.
        callbacks = (List) configuration.callbacks;
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new SchemaDelegate(this), "0a7ee368c8efcd65129a94ab00823206", "2a4a0ce76f2da1a6fa51c8a708f936d0");
        Context context = configuration.context;
        // The RoomOpenHelper becomes the SQLite helper's callback, and the file name comes from
        // the builder, "kakebo_db" in KakeboDB.getInstance.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction; if any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the ones already
            // done.
            beginTransaction();
            database.execSQL("DELETE FROM `Movimento`");
            database.execSQL("DELETE FROM `Conto`");
            database.execSQL("DELETE FROM `Categoria`");
            database.execSQL("DELETE FROM `Budget`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs whether or not the deletes succeeded; the FULL checkpoint copies the
            // write-ahead log back into the main database file.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller still
            // holds an outer one.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected final TableTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; observers are notified only through these four
        // table names.
        return new TableTracker(this, new HashMap(0), new HashMap(0), "Movimento", "Conto", "Categoria", "Budget");
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations, so upgrades come only from the manual migrations listed in KakeboDB.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected final Map getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none of them asks for a type converter.
        HashMap map = new HashMap();
        map.put(MovimentoRepository.class, Collections.emptyList());
        map.put(AccountDao.class, Collections.emptyList());
        map.put(CategoryDao.class, Collections.emptyList());
        map.put(MovimentoDao.class, Collections.emptyList());
        return map;
    }

    /**
     * Method names follow the abstract methods in KakeboDB. categoryDao returns the Categoria DAO,
     * accountDao the Conto DAO, and budgetDao returns a MovimentoRepository.
     */
    @Override
    public final MovimentoDao movimentoDao() {
        MovimentoDao movimentoDao;
        // The volatile read returns a built DAO without locking; the check is repeated inside the
        // lock so two threads cannot each build one.
        if (this.movimentoDao != null) {
            return this.movimentoDao;
        }
        synchronized (this) {
            if (this.movimentoDao == null) {
                MovimentoDao newDao = new MovimentoDao();
                // Both database fields of the DAO point at this instance.
                newDao.db = newDao.database = this;
                // The insert, delete and update adapters are created once here and kept by the DAO
                // for its lifetime.
                newDao.insertAdapter = new InsertAdapter(this, 0);
                newDao.deleteAdapter = new ChangeAdapter(this, 0);
                newDao.updateAdapter = new ChangeAdapter(this, 1);
                new QueryStatement(this, 0);
                this.movimentoDao = newDao;
            }
            movimentoDao = this.movimentoDao;
        }
        return movimentoDao;
    }

    @Override
    public final CategoryDao categoryDao() {
        CategoryDao categoryDao;
        if (this.categoryDao != null) {
            return this.categoryDao;
        }
        synchronized (this) {
            if (this.categoryDao == null) {
                // Same lazy pattern as movimentoDao, but the database is handed to the constructor
                // instead of being wired field by field.
                this.categoryDao = new CategoryDao(this);
            }
            categoryDao = this.categoryDao;
        }
        return categoryDao;
    }

    @Override
    public final AccountDao accountDao() {
        AccountDao accountDao;
        if (this.accountDao != null) {
            return this.accountDao;
        }
        synchronized (this) {
            if (this.accountDao == null) {
                AccountDao newDao = new AccountDao();
                // Wired like the Movimento DAO, with different second arguments for its adapters.
                newDao.db = newDao.database = this;
                newDao.insertAdapter = new InsertAdapter(this, 2);
                newDao.deleteAdapter = new ChangeAdapter(this, 4);
                newDao.updateAdapter = new ChangeAdapter(this, 5);
                new QueryStatement(this, 2);
                this.accountDao = newDao;
            }
            accountDao = this.accountDao;
        }
        return accountDao;
    }

    @Override
    public final MovimentoRepository budgetDao() {
        MovimentoRepository movimentoRepository;
        if (this.budgetDao != null) {
            return this.budgetDao;
        }
        synchronized (this) {
            if (this.budgetDao == null) {
                // Built at most once, under the same lock as the other accessors.
                this.budgetDao = new MovimentoRepository(this);
            }
            movimentoRepository = this.budgetDao;
        }
        return movimentoRepository;
    }
}
