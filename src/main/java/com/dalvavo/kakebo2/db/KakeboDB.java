/*
 * Room database holder kept as one process-wide instance. getInstance builds it on first use under
 * a class lock, registering six chained migrations and two schema callbacks, and refreshes the
 * stored Application on every call. closeDatabase closes the open helper under a write lock and
 * clears the instance, so the next getInstance builds a new one.
 */
package com.dalvavo.kakebo2.db;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.category.AccountDao;
import app.category.CategoryDao;
import dao.MovimentoDao;
import app.category.MovimentoRepository;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import schema.KakeboMigration;
import schema.SchemaCallback;

import room.Database;

public abstract class KakeboDB extends Database {
    /**
     * Six steps, each raising the schema by one version from 1 up to 7; Room chains them, so a
     * database at any older version here is upgraded step by step.
     */
    public static final KakeboMigration MIGRATION_1_2 = new KakeboMigration(1, 2, 7);
    public static final KakeboMigration MIGRATION_2_3 = new KakeboMigration(2, 3, 8);
    public static final KakeboMigration MIGRATION_3_4 = new KakeboMigration(3, 4, 9);
    public static final KakeboMigration MIGRATION_4_5 = new KakeboMigration(4, 5, 10);
    public static final KakeboMigration MIGRATION_5_6 = new KakeboMigration(5, 6, 11);
    public static final KakeboMigration MIGRATION_6_7 = new KakeboMigration(6, 7, 12);
    public static final SchemaCallback prepopulateCallback = new SchemaCallback(1);
    public static final SchemaCallback seedCallback = new SchemaCallback(2);
    /**
     * Volatile so that the unlocked null check in getInstance sees an instance fully published by
     * another thread.
     */
    public static volatile KakeboDB INSTANCE = null;
    /**
     * Fixed pool of four threads, shared by every user of this class.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    public Application application;
    /** Held while closing the open helper. */
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();

    public static void closeDatabase() {
        KakeboDB kakeboDB = INSTANCE;
        if (kakeboDB != null) {
            if (kakeboDB.isOpen()) {
                KakeboDB database = INSTANCE;
                if (database.isOpen()) {
                    // Closes the open helper while holding the write lock
                    Lock lock = database.closeLock.writeLock();
                    lock.lock();
                    try {
                        database.getOpenHelper().close();
                    } finally {
                        lock.unlock();
                    }
                }
            }
            // Cleared even when the database was already closed, so the next getInstance builds a
            // fresh database instead of returning a closed one.
            INSTANCE = null;
        }
    }

    public abstract MovimentoDao movimentoDao();

    /** The Categoria DAO. */
    public abstract CategoryDao categoryDao();

    /** The Conto DAO. */
    public abstract AccountDao accountDao();

    public abstract MovimentoRepository budgetDao();

    /**
     * Double-checked: the outer test skips the lock once the database exists, and the inner one
     * stops two threads that both saw null from building two databases.
     */
    public static KakeboDB getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (KakeboDB.class) {
                if (INSTANCE == null) {
                    RoomDatabase.Builder<KakeboDB> builder = Room.databaseBuilder(application.getApplicationContext(), KakeboDB.class, "kakebo_db");
                    builder.addMigrations(MIGRATION_1_2);
                    builder.addMigrations(MIGRATION_2_3);
                    builder.addMigrations(MIGRATION_3_4);
                    builder.addMigrations(MIGRATION_4_5);
                    builder.addMigrations(MIGRATION_5_6);
                    builder.addMigrations(MIGRATION_6_7);
                    SchemaCallback schemaCallback = seedCallback;
                    // seedCallback is registered before prepopulateCallback.
                    builder.addCallback(schemaCallback);
                    SchemaCallback schemaCallback2 = prepopulateCallback;
                    builder.addCallback(schemaCallback2);
                    INSTANCE = (KakeboDB) builder.build();
                }
            }
        }
        // Runs on every call, even when the instance already existed, so it holds the Application
        // passed most recently.
        INSTANCE.application = application;
        return INSTANCE;
    }
}
