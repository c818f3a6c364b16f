/*
 * Tests the Room database KakeboDB in two ways. The real singleton, whose file is kakebo_db, is
 * used for the schema version, default rows, view models and the upgrade of an older file. An
 * in-memory copy built by memory() is used for the DAOs and for the callables that run
 * RoomSQLiteQuery statements and map their rows. observe subscribes to a LiveData, idles the main
 * looper until a value arrives, and then unsubscribes. tearDown closes the singleton and, if one
 * was built, the in-memory database.
 */
package com.dalvavo.kakebo2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalvavo.kakebo2.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.category.CategoryCallable;
import app.category.QueryCallable;
import app.category.TransactionQuery;
import app.model.Account;
import app.model.Budget;
import app.model.Entry;
import app.model.Envelope;
import app.model.Overview;
import app.model.Plan;
import app.model.Record;
import app.model.Conto;
import app.model.Wallet;
import app.viewmodel.CategorieViewModel;
import app.viewmodel.ContiViewModel;
import dao.BudgetDao_Impl;
import dao.BudgetQueryCallable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KakeboDBTest {
    private Application app;
    /**
     * Stays null unless a test calls memory(), and tearDown closes it only in that case.
     */
    private KakeboDB memory;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        KakeboDB.closeDatabase();
        if (memory != null) {
            memory.close();
        }
    }

    /** A database in memory, as the real builder makes it, that runs its queries on the calling thread. */
    private KakeboDB memory() {
        // Runnable::run as both executors keeps queries and transactions on the calling thread, so
        // an insert has finished when its call returns. allowMainThreadQueries keeps Room's
        // main-thread check from rejecting them.
        memory = Room.inMemoryDatabaseBuilder(app, KakeboDB.class).allowMainThreadQueries()
                .setQueryExecutor(Runnable::run).setTransactionExecutor(Runnable::run).build();
        return memory;
    }

    /**
     * The raw LiveData and the unchecked cast to T let one helper return lists of any row type.
     */
    private static <T> T observe(LiveData liveData) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        Observer observer = row -> value.set((T) row);
        liveData.observeForever(observer);
        // Polls at most 500 times, idling the main looper and sleeping 10 ms on every pass after
        // the first. That is about five seconds before giving up, in which case it returns null.
        for (int i = 0; i < 500 && value.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(i == 0 ? 0 : 10);
        }
        // The observer is removed so that later changes stop writing into value.
        liveData.removeObserver(observer);
        return value.get();
    }

    private static int count(SupportSQLiteDatabase db, String table) {
        // The table name is joined into the SQL, and it is only called here with fixed table
        // names. try-with-resources closes the cursor.
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static Entry entry(int account, int category, double amount, String note) {
        Entry entry = new Entry();
        entry.contoId = account;
        entry.categoriaId = category;
        entry.amount = amount;
        entry.note = note;
        // Every entry gets the same fixed timestamp, so a date read back can be compared with
        // equals.
        entry.date = new Date(1_700_000_000_000L);
        return entry;
    }

    @Test
    public void firstOpenCreatesTheFourTablesAtVersion7WithTheDefaultCategoriesAndAccounts() throws Exception {
        // getWritableDatabase forces the database to open, and Screens.waitForDatabase is called
        // before the default rows are counted.
        SupportSQLiteDatabase db = KakeboDB.getInstance(app).getOpenHelper().getWritableDatabase();
        Screens.waitForDatabase();
        assertEquals(7, db.getVersion());
        assertEquals(9, count(db, "Categoria"));
        assertEquals(2, count(db, "Conto"));
        assertEquals(0, count(db, "Movimento"));
        assertEquals(0, count(db, "Budget"));
        // Category 9 is Stipendio with tipoMovimento 1, the value the tab tests use for incomes.
        try (Cursor cursor = db.query("SELECT nome, tipoMovimento FROM Categoria WHERE id = 9")) {
            cursor.moveToFirst();
            assertEquals("Stipendio", cursor.getString(0));
            assertEquals(1, cursor.getInt(1));
        }
        // Exactly one account is marked isDefault, and it is Contanti.
        try (Cursor cursor = db.query("SELECT nome FROM Conto WHERE isDefault = 1")) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getCount());
            assertEquals("Contanti", cursor.getString(0));
        }
    }

    @Test
    public void theViewModelsDeliverTheDefaultAccountsAndCategories() throws Exception {
        KakeboDB.getInstance(app).getOpenHelper().getWritableDatabase();
        Screens.waitForDatabase();
        // The accounts view model's list starts with Contanti, and the categories view model's
        // list starts with Spesa, in the order their queries return.
        List<Overview> accounts = observe(new ContiViewModel(app).getContiLiveData());
        assertEquals(2, accounts.size());
        assertEquals("Contanti", accounts.get(0).conto.title);
        List<Plan> categories = observe(new CategorieViewModel(app).getCategorie());
        assertEquals(9, categories.size());
        assertEquals("Spesa", categories.get(0).account.name);
    }

    @Test
    public void theMovementDaoInsertsUpdatesAndDeletesWithItsCategoryAndAccount() throws Exception {
        KakeboDB db = memory();
        Conto conto = new Conto();
        conto.title = "Banca";
        // SQLite autoincrement starts at 1 in the empty in-memory tables, so account 1 and
        // category 1 in the entry are the Banca account and the Casa category just inserted.
        db.accountDao().insert(conto);
        Account categoria = new Account();
        categoria.name = "Casa";
        db.categoryDao().insert(categoria);
        db.movimentoDao().insert(entry(1, 1, -12.5, "affitto"));

        // In these calls, the third argument picks the mapping: 0 returns Record rows joined to
        // their category and account, 3 returns plain Entry rows, and 2 returns single dates.
        List<Record> records = (List<Record>) new TransactionQuery(db.movimentoDao(), RoomSQLiteQuery.acquire("SELECT * from Movimento ORDER BY dataOperazione", 0), 0).call();
        assertEquals(1, records.size());
        Record record = records.get(0);
        assertEquals(-12.5, record.entry.amount, 0);
        // The date must come back equal, showing the Date column round-trips through storage.
        assertEquals(new Date(1_700_000_000_000L), record.entry.date);
        assertEquals("Casa", record.categoria.name);
        assertEquals("Banca", record.conto.title);

        record.entry.note = "mutuo";
        db.movimentoDao().update(record.entry);
        List<Entry> entries = (List<Entry>) new TransactionQuery(db.movimentoDao(), RoomSQLiteQuery.acquire("SELECT * FROM Movimento ORDER BY dataOperazione DESC", 0), 3).call();
        assertEquals("mutuo", entries.get(0).note);

        // Delete takes the whole list, and the count of 0 afterwards shows every row went.
        db.movimentoDao().delete(entries);
        assertEquals(0, count(db.getOpenHelper().getWritableDatabase(), "Movimento"));
    }

    @Test
    public void theAccountDaoInsertsUpdatesAndDeletes() throws Exception {
        KakeboDB db = memory();
        Conto conto = new Conto();
        conto.title = "Banca";
        conto.currency = "USD";
        db.accountDao().insert(conto);
        List<Conto> rows = (List<Conto>) new QueryCallable(db.accountDao(), RoomSQLiteQuery.acquire("SELECT * FROM Conto", 0), 1).call();
        assertEquals(1, rows.size());
        // includiInSaldo reads true even though the test never set it.
        assertTrue(rows.get(0).includiInSaldo);

        rows.get(0).title = "Risparmi";
        db.accountDao().update(rows.get(0));
        rows = (List<Conto>) new QueryCallable(db.accountDao(), RoomSQLiteQuery.acquire("SELECT * FROM Conto", 0), 1).call();
        assertEquals("Risparmi", rows.get(0).title);

        db.accountDao().delete(rows.get(0));
        assertEquals(0, count(db.getOpenHelper().getWritableDatabase(), "Conto"));
    }

    @Test
    public void theCategoryDaoInsertsUpdatesAndDeletesWithItsSubcategories() throws Exception {
        KakeboDB db = memory();
        Account parent = new Account();
        parent.name = "Casa";
        db.categoryDao().insert(parent);
        Account child = new Account();
        child.name = "Luce";
        // The parent took id 1, so padreId 1 makes Luce its subcategory.
        child.padreId = 1;
        db.categoryDao().insert(child);

        RoomSQLiteQuery byId = RoomSQLiteQuery.acquire("SELECT * FROM Categoria WHERE id = ?", 1);
        // Binds the first placeholder (1-based index) to id 1.
        byId.bindLong(1, 1);
        // With 3 and one bound id, the call returns a Portfolio: the category together with its
        // subcategories in items.
        app.model.Portfolio portfolio = (app.model.Portfolio) new CategoryCallable(db.categoryDao(), byId, 3).call();
        assertEquals("Casa", portfolio.account.name);
        assertEquals("Luce", ((Account) portfolio.items.get(0)).name);

        child = (Account) portfolio.items.get(0);
        child.name = "Gas";
        db.categoryDao().update(child);
        // padreId != 0 selects only subcategories, and option 0 returns them as plain Account
        // rows.
        List<Account> children = (List<Account>) new CategoryCallable(db.categoryDao(), RoomSQLiteQuery.acquire("SELECT * FROM Categoria WHERE padreId != 0", 0), 0).call();
        assertEquals("Gas", children.get(0).name);

        db.categoryDao().delete(children.get(0));
        // Only the child is deleted, so the parent leaves one row.
        assertEquals(1, count(db.getOpenHelper().getWritableDatabase(), "Categoria"));
    }

    @Test
    public void theBudgetDaoInsertsUpdatesAndDeletesWithItsCategoryAndMovements() throws Exception {
        KakeboDB db = memory();
        Account categoria = new Account();
        categoria.name = "Spesa";
        db.categoryDao().insert(categoria);
        db.movimentoDao().insert(entry(1, 1, -20, null));
        // The DAO implementation is built directly on the in-memory database.
        BudgetDao_Impl budgets = new BudgetDao_Impl(db);
        Budget budget = new Budget();
        budget.categoriaId = 1;
        budget.amount = 100;
        budget.startDate = new Date(0);
        // The budget spans 0 to 1000 ms and the entry's date lies far outside that span, yet the
        // envelope below still lists the entry.
        budget.endDate = new Date(1000);
        budgets.insert(budget);

        RoomSQLiteQuery byId = RoomSQLiteQuery.acquire("SELECT * from Budget WHERE id = ? LIMIT 1", 1);
        byId.bindLong(1, 1);
        Envelope envelope = (Envelope) new BudgetQueryCallable(budgets, byId, 0).call();
        assertEquals(100, envelope.budget.amount, 0);
        assertEquals("Spesa", envelope.account.name);
        assertEquals(1, envelope.entries.size());
        // total() gives 20 for the single -20 entry, which is the amount without its sign.
        assertEquals(20, envelope.total(), 0);

        envelope.budget.amount = 150;
        budgets.update(envelope.budget);
        List<Envelope> all = (List<Envelope>) new BudgetQueryCallable(budgets, RoomSQLiteQuery.acquire("SELECT * from Budget", 0), 1).call();
        assertEquals(150, all.get(0).budget.amount, 0);

        budgets.delete(all.get(0).budget);
        // byId is reused after the delete, and with no matching row the callable returns null.
        assertNull(new BudgetQueryCallable(budgets, byId, 0).call());
    }

    @Test
    public void theLiveQueriesOfTheScreensDeliverTheStoredRowsAndFollowChanges() throws Exception {
        KakeboDB db = memory();
        Conto conto = new Conto();
        conto.currency = "USD";
        db.accountDao().insert(conto);
        Account categoria = new Account();
        db.categoryDao().insert(categoria);
        db.movimentoDao().insert(entry(1, 1, -5, null));

        // The currency set on the Conto object is read back through the column currencyCode2.
        // GROUP BY gives one row per distinct code.
        List<String> currencies = observe(db.getInvalidationTracker().createLiveData(new String[]{"Conto"}, false,
                new QueryCallable(db.accountDao(), RoomSQLiteQuery.acquire("SELECT currencyCode2 from Conto WHERE currencyCode2 IS NOT NULL GROUP BY currencyCode2", 0), 0)));
        assertEquals(List.of("USD"), currencies);

        // A true second argument runs the query inside a transaction. The single top-level
        // category yields one wallet whose items hold the one movement.
        List<Wallet> wallets = observe(db.getInvalidationTracker().createLiveData(new String[]{"Movimento", "Budget", "Categoria"}, true,
                new CategoryCallable(db.categoryDao(), RoomSQLiteQuery.acquire("SELECT * FROM Categoria WHERE padreId = 0", 0), 2)));
        assertEquals(1, wallets.size());
        assertEquals(1, wallets.get(0).items.size());

        LiveData<List<Record>> movements = db.getInvalidationTracker().createLiveData(new String[]{"Categoria", "Conto", "Movimento"}, true,
                new TransactionQuery(db.movimentoDao(), RoomSQLiteQuery.acquire("SELECT * from Movimento ORDER BY dataOperazione", 0), 0));
        // The empty observer keeps the LiveData active, so the invalidation tracker reruns the
        // query after the second insert. Idling the main looper delivers each result: first 1 row,
        // then 2.
        movements.observeForever(rows -> { });
        ShadowLooper.idleMainLooper();
        assertEquals(1, movements.getValue().size());
        db.movimentoDao().insert(entry(1, 1, -7, null));
        ShadowLooper.idleMainLooper();
        assertEquals(2, movements.getValue().size());

        // Option 2 maps the single dataOperazione column to Date values.
        List<Date> dates = observe(db.getInvalidationTracker().createLiveData(new String[]{"Movimento"}, false,
                new TransactionQuery(db.movimentoDao(), RoomSQLiteQuery.acquire("SELECT dataOperazione FROM Movimento", 0), 2)));
        assertEquals(new Date(1_700_000_000_000L), dates.get(0));
    }

    @Test
    public void aDatabaseOfAnOlderVersionOpensAtVersion7WithItsRows() {
        // A file named kakebo_db is written by hand with three tables in an older shape and the
        // version set to 3, so getInstance has to bring it up to 7.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("kakebo_db"), null);
        old.execSQL("CREATE TABLE Movimento (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, contoId INTEGER NOT NULL, categoriaId INTEGER NOT NULL, dataOperazione INTEGER NOT NULL, note TEXT, tipo INTEGER NOT NULL, importo1 REAL NOT NULL)");
        old.execSQL("CREATE TABLE Conto (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, isDefault INTEGER NOT NULL, nome TEXT)");
        old.execSQL("CREATE TABLE Categoria (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, padreId INTEGER NOT NULL, tipoMovimento INTEGER NOT NULL, nome TEXT, icona TEXT)");
        old.execSQL("INSERT INTO Movimento (id, contoId, categoriaId, dataOperazione, note, tipo, importo1) VALUES (5, 1, 2, 1000, 'pane', 0, -3.5)");
        old.execSQL("INSERT INTO Conto (id, isDefault, nome) VALUES (1, 1, 'Portafoglio')");
        old.execSQL("INSERT INTO Categoria (id, padreId, tipoMovimento, nome, icona) VALUES (2, 0, 0, 'Cibo', 'ic_baseline_money_24')");
        old.setVersion(3);
        old.close();

        KakeboDB db = KakeboDB.getInstance(app);
        SupportSQLiteDatabase opened = db.getOpenHelper().getWritableDatabase();
        assertEquals(7, opened.getVersion());
        assertEquals(0, count(opened, "Budget"));
        // The movement keeps its note and importo1, and the added importo2 column reads 0.
        try (Cursor cursor = opened.query("SELECT note, importo1, importo2, contoPrelievoId FROM Movimento WHERE id = 5")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("pane", cursor.getString(0));
            assertEquals(-3.5, cursor.getDouble(1), 0);
            assertEquals(0, cursor.getDouble(2), 0);
        }
        // With one category and one account, the cross join returns exactly one row. The added
        // includiInSaldo column must hold a value.
        try (Cursor cursor = opened.query("SELECT c.nome, k.nome, k.includiInSaldo FROM Categoria c, Conto k")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Cibo", cursor.getString(0));
            assertEquals("Portafoglio", cursor.getString(1));
            assertNotNull(cursor.getString(2));
        }
    }
}
