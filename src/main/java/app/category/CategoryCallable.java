/*
 * Runs one Room query and turns its rows into category model objects, with the result shape fixed
 * by the integer kind given at construction. call dispatches on kind to one of five results: a
 * flat Account list, a Plan list, a Wallet list, a single Portfolio, or a Portfolio list. Every
 * shape except the flat list runs inside one transaction. Each of those first walks the cursor to
 * collect distinct row ids as keys of LongSparseArray maps holding empty lists, hands the maps to
 * the dao's fetch methods, then rewinds and builds one result object per row that points at the
 * lists stored under its id. The query object is released only in finalize, not after a call.
 */
package app.category;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.db.DbUtil;
import app.model.Account;
import app.model.Plan;
import app.model.Portfolio;
import app.model.Tag;
import app.model.Wallet;
import app.ui.ChipStyler;

import com.dalvavo.kakebo2.db.KakeboDB_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call returns Object and the caller must cast by kind: an
 * ArrayList for kinds 0, 1, 2 and any value above 3 or below 0, and a Portfolio or null for kind
 * 3.
 */
public final class CategoryCallable implements Callable {
    /**
     * Prepared statement run on every call; the same instance is reused if call runs more than
     * once, and only finalize releases it.
     */
    public final RoomSQLiteQuery query;
    /**
     * Chooses the mapping in call: 0, 1, 2 and 3 each have their own branch, and every other int,
     * negative ones included, takes the default Portfolio-list branch.
     */
    public final int kind;
    /**
     * Supplies both the database the query runs on and the fetchItems, fetchEntries and
     * fetchBudgets calls that the relation-bearing branches hand their id maps to.
     */
    public final CategoryDao dao;

    /**
     * Stores the three values as given with no checks, so a null dao or query only fails later,
     * when call or finalize first uses it.
     */
    public CategoryCallable(CategoryDao categoryDao, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.dao = categoryDao;
        this.query = roomSQLiteQuery;
    }

    /**
     * Runs when the garbage collector finalizes this object; each branch of the switch, including
     * default, does the same release of the query, so the kind value has no effect here.
     */
    @Override // java.lang.Object
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            case 3:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // kind and dao are copied to locals once, and every branch below reads only these locals
        // and this.query.
        int i = this.kind;
        CategoryDao categoryDao = this.dao;
        switch (i) {
            case 0: {
                // The flat Account branch opens no transaction and makes no relation lookups; the
                // cursor is closed in the finally block even if mapping a row throws.
                Cursor cursor = DbUtil.query((KakeboDB_Impl) categoryDao.database, this.query, false);
                try {
                    int idColumn = ChipStyler.columnIndex(cursor, "id");
                    int parentIdColumn = ChipStyler.columnIndex(cursor, "padreId");
                    int typeColumn = ChipStyler.columnIndex(cursor, "tipoMovimento");
                    int nameColumn = ChipStyler.columnIndex(cursor, "nome");
                    int descriptionColumn = ChipStyler.columnIndex(cursor, "descrizione");
                    int archivedColumn = ChipStyler.columnIndex(cursor, "isArchiviato");
                    int iconColumn = ChipStyler.columnIndex(cursor, "icona");
                    int tintColumn = ChipStyler.columnIndex(cursor, "backgroundTint");
                    // Sized to the row count up front because exactly one Account is added per row
                    // in this branch.
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Tag tag;
                        // A Tag exists when at least one of the icon and tint columns is non-null:
                        // icon null with tint 3 gives a Tag with icona null and color 3, while
                        // both null leaves account.tag null.
                        if (cursor.isNull(iconColumn) && cursor.isNull(tintColumn)) {
                            tag = null;
                        } else {
                            tag = new Tag();
                            if (cursor.isNull(iconColumn)) {
                                tag.icona = null;
                            } else {
                                tag.icona = cursor.getString(iconColumn);
                            }
                            tag.color = cursor.getInt(tintColumn);
                        }
                        // Unlike the other branches, kind 0 never checks for an all-null row, so
                        // every row yields a non-null Account, even one whose columns are all
                        // null.
                        Account account = new Account();
                        account.id = cursor.getInt(idColumn);
                        account.padreId = cursor.getInt(parentIdColumn);
                        account.tipoMovimento = cursor.getInt(typeColumn);
                        if (cursor.isNull(nameColumn)) {
                            account.name = null;
                        } else {
                            account.name = cursor.getString(nameColumn);
                        }
                        if (cursor.isNull(descriptionColumn)) {
                            account.note = null;
                        } else {
                            account.note = cursor.getString(descriptionColumn);
                        }
                        // Any non-zero stored value counts as archived: 1 or 2 give true, only 0
                        // gives false.
                        account.isArchiviato = cursor.getInt(archivedColumn) != 0;
                        account.tag = tag;
                        result.add(account);
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 1: {
                RoomDatabase db = (KakeboDB_Impl) categoryDao.database;
                // The main query and the three dao fetches run in one transaction so they all read
                // the same database state; without it a write between them could leave lists that
                // do not match the rows.
                db.beginTransaction();
                try {
                    Cursor cursor = DbUtil.query(db, this.query, true);
                    try {
                        int idColumn = ChipStyler.columnIndex(cursor, "id");
                        int parentIdColumn = ChipStyler.columnIndex(cursor, "padreId");
                        int typeColumn = ChipStyler.columnIndex(cursor, "tipoMovimento");
                        int nameColumn = ChipStyler.columnIndex(cursor, "nome");
                        int descriptionColumn = ChipStyler.columnIndex(cursor, "descrizione");
                        int archivedColumn = ChipStyler.columnIndex(cursor, "isArchiviato");
                        int iconColumn = ChipStyler.columnIndex(cursor, "icona");
                        int tintColumn = ChipStyler.columnIndex(cursor, "backgroundTint");
                        // Three maps keyed by the same row id, one per relation; each holds a
                        // separate list per id, so the items, entries and budgets for one id never
                        // share a list.
                        LongSparseArray itemsById = new LongSparseArray();
                        LongSparseArray entriesById = new LongSparseArray();
                        LongSparseArray budgetsById = new LongSparseArray();
                        // first pass: one empty list per category id, filled by the relation lookups
                        while (cursor.moveToNext()) {
                            // A row whose id column is null gets a null key and adds nothing to
                            // any map; the same key expression is recomputed for each map from the
                            // same column.
                            Long itemsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            if (itemsKey != null) {
                                // The containsKey guard keeps one list per id: for ids 5, 5, 7 the
                                // map ends with two keys, and the second row with id 5 reuses the
                                // list made for the first.
                                if (!itemsById.containsKey(itemsKey)) {
                                    itemsById.put(itemsKey, new ArrayList());
                                }
                            }
                            Long entriesKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            if (entriesKey != null) {
                                if (!entriesById.containsKey(entriesKey)) {
                                    entriesById.put(entriesKey, new ArrayList());
                                }
                            }
                            Long budgetsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            if (budgetsKey != null) {
                                if (!budgetsById.containsKey(budgetsKey)) {
                                    budgetsById.put(budgetsKey, new ArrayList());
                                }
                            }
                        }
                        // Rewinds to before the first row so the second moveToNext loop starts
                        // again at row 0; without it that loop would find the cursor already past
                        // the end and return an empty list.
                        cursor.moveToPosition(-1);
                        // The maps go to the dao only after the first pass has put every distinct
                        // id in them, so each fetch call gets the full key set at once rather than
                        // one id per row.
                        categoryDao.fetchItems(itemsById);
                        categoryDao.fetchEntries(entriesById);
                        categoryDao.fetchBudgets(budgetsById);
                        // Sized to the row count because the second pass adds one Plan per row,
                        // even for rows whose Account comes out null.
                        ArrayList result = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Account account;
                            // An Account is built unless all eight mapped columns are null; a row
                            // with only the name set still yields an Account whose other fields
                            // come from getInt on null columns.
                            if (cursor.isNull(idColumn) && cursor.isNull(parentIdColumn) && cursor.isNull(typeColumn)
                                    && cursor.isNull(nameColumn) && cursor.isNull(descriptionColumn)
                                    && cursor.isNull(archivedColumn) && cursor.isNull(iconColumn)
                                    && cursor.isNull(tintColumn)) {
                                account = null;
                            } else {
                                Tag tag;
                                if (cursor.isNull(iconColumn) && cursor.isNull(tintColumn)) {
                                    tag = null;
                                } else {
                                    tag = new Tag();
                                    if (cursor.isNull(iconColumn)) {
                                        tag.icona = null;
                                    } else {
                                        tag.icona = cursor.getString(iconColumn);
                                    }
                                    tag.color = cursor.getInt(tintColumn);
                                }
                                account = new Account();
                                account.id = cursor.getInt(idColumn);
                                account.padreId = cursor.getInt(parentIdColumn);
                                account.tipoMovimento = cursor.getInt(typeColumn);
                                if (cursor.isNull(nameColumn)) {
                                    account.name = null;
                                } else {
                                    account.name = cursor.getString(nameColumn);
                                }
                                if (cursor.isNull(descriptionColumn)) {
                                    account.note = null;
                                } else {
                                    account.note = cursor.getString(descriptionColumn);
                                }
                                account.isArchiviato = cursor.getInt(archivedColumn) != 0;
                                account.tag = tag;
                            }
                            Long itemsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            // For a non-null id this returns the list put in the first pass, so
                            // rows with equal ids share it; a null id gets a new empty list that
                            // no other row and no fetch call sees.
                            ArrayList items = itemsKey != null ? (ArrayList) itemsById.get(itemsKey, null) : new ArrayList();
                            Long entriesKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            ArrayList history = entriesKey != null ? (ArrayList) entriesById.get(entriesKey, null) : new ArrayList();
                            Long budgetsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            // looked up but not stored: Plan has no field for it
                            ArrayList budgets = budgetsKey != null ? (ArrayList) budgetsById.get(budgetsKey, null) : new ArrayList();
                            // Each row gets a new Plan holding the Account and two of the three
                            // looked-up lists, items and history; the budgets list is read but not
                            // attached.
                            Plan plan = new Plan();
                            plan.account = account;
                            plan.items = items;
                            plan.history = history;
                            result.add(plan);
                        }
                        // Marked successful only after every row has been mapped; if anything
                        // above throws, this is skipped and endTransaction ends the transaction
                        // without committing.
                        db.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    // The outer finally runs after the inner one, so the cursor is always closed
                    // before the transaction ends, on both normal return and exception.
                    db.endTransaction();
                }
            }
            case 2:
                // Kind 2 builds Wallets through loadTree, which collects and fetches only the
                // entries and budgets relations.
                return loadTree();
            case 3:
                // Kind 3 returns at most one Portfolio, built from the first row by loadFirst.
                return loadFirst();
            default: {
                // Same two-pass flow as kind 1, but each row becomes a Portfolio that keeps all
                // three looked-up lists.
                RoomDatabase db = (KakeboDB_Impl) categoryDao.database;
                db.beginTransaction();
                try {
                    Cursor cursor = DbUtil.query(db, this.query, true);
                    try {
                        int idColumn = ChipStyler.columnIndex(cursor, "id");
                        int parentIdColumn = ChipStyler.columnIndex(cursor, "padreId");
                        int typeColumn = ChipStyler.columnIndex(cursor, "tipoMovimento");
                        int nameColumn = ChipStyler.columnIndex(cursor, "nome");
                        int descriptionColumn = ChipStyler.columnIndex(cursor, "descrizione");
                        int archivedColumn = ChipStyler.columnIndex(cursor, "isArchiviato");
                        int iconColumn = ChipStyler.columnIndex(cursor, "icona");
                        int tintColumn = ChipStyler.columnIndex(cursor, "backgroundTint");
                        // Same per-relation maps as the Plan branch; each distinct id gets its own
                        // list in each of the three.
                        LongSparseArray itemsById = new LongSparseArray();
                        LongSparseArray entriesById = new LongSparseArray();
                        LongSparseArray budgetsById = new LongSparseArray();
                        // first pass: one empty list per category id, filled by the relation lookups
                        while (cursor.moveToNext()) {
                            Long itemsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            if (itemsKey != null) {
                                if (!itemsById.containsKey(itemsKey)) {
                                    itemsById.put(itemsKey, new ArrayList());
                                }
                            }
                            Long entriesKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            if (entriesKey != null) {
                                if (!entriesById.containsKey(entriesKey)) {
                                    entriesById.put(entriesKey, new ArrayList());
                                }
                            }
                            Long budgetsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            if (budgetsKey != null) {
                                if (!budgetsById.containsKey(budgetsKey)) {
                                    budgetsById.put(budgetsKey, new ArrayList());
                                }
                            }
                        }
                        // Rewinds so the second pass sees every row from the start; the relation
                        // fetches below run while the cursor sits before the first row.
                        cursor.moveToPosition(-1);
                        categoryDao.fetchItems(itemsById);
                        categoryDao.fetchEntries(entriesById);
                        categoryDao.fetchBudgets(budgetsById);
                        // One Portfolio per row: for rows with ids 5, 5, 7 the result has three
                        // Portfolios, the first two pointing at the same three lists stored under
                        // key 5.
                        ArrayList result = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            Account account;
                            // The all-null test covers the same eight columns read below; only
                            // when every one of them is null does the Portfolio carry a null
                            // account.
                            if (cursor.isNull(idColumn) && cursor.isNull(parentIdColumn) && cursor.isNull(typeColumn)
                                    && cursor.isNull(nameColumn) && cursor.isNull(descriptionColumn)
                                    && cursor.isNull(archivedColumn) && cursor.isNull(iconColumn)
                                    && cursor.isNull(tintColumn)) {
                                account = null;
                            } else {
                                Tag tag;
                                if (cursor.isNull(iconColumn) && cursor.isNull(tintColumn)) {
                                    tag = null;
                                } else {
                                    tag = new Tag();
                                    if (cursor.isNull(iconColumn)) {
                                        tag.icona = null;
                                    } else {
                                        tag.icona = cursor.getString(iconColumn);
                                    }
                                    tag.color = cursor.getInt(tintColumn);
                                }
                                account = new Account();
                                account.id = cursor.getInt(idColumn);
                                account.padreId = cursor.getInt(parentIdColumn);
                                account.tipoMovimento = cursor.getInt(typeColumn);
                                if (cursor.isNull(nameColumn)) {
                                    account.name = null;
                                } else {
                                    account.name = cursor.getString(nameColumn);
                                }
                                if (cursor.isNull(descriptionColumn)) {
                                    account.note = null;
                                } else {
                                    account.note = cursor.getString(descriptionColumn);
                                }
                                account.isArchiviato = cursor.getInt(archivedColumn) != 0;
                                account.tag = tag;
                            }
                            Long itemsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            // Lists come from the maps by the boxed Long key; a null id produces
                            // new empty lists that belong to this row alone.
                            ArrayList items = itemsKey != null ? (ArrayList) itemsById.get(itemsKey, null) : new ArrayList();
                            Long entriesKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            ArrayList entries = entriesKey != null ? (ArrayList) entriesById.get(entriesKey, null) : new ArrayList();
                            Long budgetsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                            ArrayList budgets = budgetsKey != null ? (ArrayList) budgetsById.get(budgetsKey, null) : new ArrayList();
                            // Each row gets its own Portfolio, but rows with the same id share the
                            // same items, entries and budgets lists. A change to one row's list
                            // shows in the others.
                            Portfolio portfolio = new Portfolio();
                            portfolio.account = account;
                            portfolio.items = items;
                            portfolio.entries = entries;
                            portfolio.budgets = budgets;
                            result.add(portfolio);
                        }
                        // Success is flagged after the whole result list is built, so a failure
                        // while mapping any row leaves the transaction uncommitted.
                        db.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Runs the same first pass and relation fetches over every row as the list branches, then maps
     * only the first row into a Portfolio; rows after the first still have their ids collected and
     * fetched.
     */
    private final Object loadFirst() {
        CategoryDao categoryDao = this.dao;
        RoomDatabase db = (KakeboDB_Impl) categoryDao.database;
        db.beginTransaction();
        try {
            Cursor cursor = DbUtil.query(db, this.query, true);
            try {
                int idColumn = ChipStyler.columnIndex(cursor, "id");
                int parentIdColumn = ChipStyler.columnIndex(cursor, "padreId");
                int typeColumn = ChipStyler.columnIndex(cursor, "tipoMovimento");
                int nameColumn = ChipStyler.columnIndex(cursor, "nome");
                int descriptionColumn = ChipStyler.columnIndex(cursor, "descrizione");
                int archivedColumn = ChipStyler.columnIndex(cursor, "isArchiviato");
                int iconColumn = ChipStyler.columnIndex(cursor, "icona");
                int tintColumn = ChipStyler.columnIndex(cursor, "backgroundTint");
                // All three maps are filled from every row, not just the first, because the first
                // pass completes before moveToFirst picks the single row to map.
                LongSparseArray itemsById = new LongSparseArray();
                LongSparseArray entriesById = new LongSparseArray();
                LongSparseArray budgetsById = new LongSparseArray();
                // first pass: one empty list per category id, filled by the relation lookups
                while (cursor.moveToNext()) {
                    Long itemsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                    if (itemsKey != null) {
                        if (!itemsById.containsKey(itemsKey)) {
                            itemsById.put(itemsKey, new ArrayList());
                        }
                    }
                    Long entriesKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                    if (entriesKey != null) {
                        if (!entriesById.containsKey(entriesKey)) {
                            entriesById.put(entriesKey, new ArrayList());
                        }
                    }
                    Long budgetsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                    if (budgetsKey != null) {
                        if (!budgetsById.containsKey(budgetsKey)) {
                            budgetsById.put(budgetsKey, new ArrayList());
                        }
                    }
                }
                // The rewind is not needed for the result, since moveToFirst below repositions the
                // cursor, but it leaves the cursor before the first row during the fetch calls, as
                // in the other branches.
                cursor.moveToPosition(-1);
                categoryDao.fetchItems(itemsById);
                categoryDao.fetchEntries(entriesById);
                categoryDao.fetchBudgets(budgetsById);
                // Stays null when the query returns no rows, because moveToFirst then returns
                // false and the mapping block is skipped; callers must handle a null result.
                Portfolio portfolio = null;
                if (cursor.moveToFirst()) {
                    Account account;
                    // Same all-null rule as the list branches: a first row with all eight columns
                    // null gives a Portfolio whose account is null but whose lists are still set.
                    if (cursor.isNull(idColumn) && cursor.isNull(parentIdColumn) && cursor.isNull(typeColumn)
                            && cursor.isNull(nameColumn) && cursor.isNull(descriptionColumn)
                            && cursor.isNull(archivedColumn) && cursor.isNull(iconColumn)
                            && cursor.isNull(tintColumn)) {
                        account = null;
                    } else {
                        Tag tag;
                        if (cursor.isNull(iconColumn) && cursor.isNull(tintColumn)) {
                            tag = null;
                        } else {
                            tag = new Tag();
                            if (cursor.isNull(iconColumn)) {
                                tag.icona = null;
                            } else {
                                tag.icona = cursor.getString(iconColumn);
                            }
                            tag.color = cursor.getInt(tintColumn);
                        }
                        account = new Account();
                        account.id = cursor.getInt(idColumn);
                        account.padreId = cursor.getInt(parentIdColumn);
                        account.tipoMovimento = cursor.getInt(typeColumn);
                        if (cursor.isNull(nameColumn)) {
                            account.name = null;
                        } else {
                            account.name = cursor.getString(nameColumn);
                        }
                        if (cursor.isNull(descriptionColumn)) {
                            account.note = null;
                        } else {
                            account.note = cursor.getString(descriptionColumn);
                        }
                        account.isArchiviato = cursor.getInt(archivedColumn) != 0;
                        account.tag = tag;
                    }
                    Long itemsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                    // Looks up by the primitive long from longValue rather than the boxed key; the
                    // lists returned are the ones the first pass stored under this id.
                    ArrayList items = itemsKey != null ? (ArrayList) itemsById.get(itemsKey.longValue(), null) : new ArrayList();
                    Long entriesKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                    ArrayList entries = entriesKey != null ? (ArrayList) entriesById.get(entriesKey.longValue(), null) : new ArrayList();
                    Long budgetsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                    ArrayList budgets = budgetsKey != null ? (ArrayList) budgetsById.get(budgetsKey.longValue(), null) : new ArrayList();
                    Portfolio firstPortfolio = new Portfolio();
                    firstPortfolio.account = account;
                    firstPortfolio.items = items;
                    firstPortfolio.entries = entries;
                    firstPortfolio.budgets = budgets;
                    // Only this one Portfolio leaves the method; the lists stored under other ids
                    // in the maps are dropped when the method returns.
                    portfolio = firstPortfolio;
                }
                // Success is set even when no row was found, so an empty query still ends with a
                // committed transaction and a null return.
                db.setTransactionSuccessful();
                return portfolio;
            } finally {
                cursor.close();
            }
        } finally {
            // Runs after the cursor is closed, whether the method returned a Portfolio, returned
            // null or threw.
            db.endTransaction();
        }
    }

    /**
     * This works like the Portfolio mapping but fetches no items. Only the entries and budgets
     * relations are collected and fetched.
     */
    private final Object loadTree() {
        // Reads the database from the dao and runs in its own transaction, like the other
        // relation-bearing branches.
        CategoryDao categoryDao = this.dao;
        RoomDatabase db = (KakeboDB_Impl) categoryDao.database;
        db.beginTransaction();
        try {
            Cursor cursor = DbUtil.query(db, this.query, true);
            try {
                int idColumn = ChipStyler.columnIndex(cursor, "id");
                int parentIdColumn = ChipStyler.columnIndex(cursor, "padreId");
                int typeColumn = ChipStyler.columnIndex(cursor, "tipoMovimento");
                int nameColumn = ChipStyler.columnIndex(cursor, "nome");
                int descriptionColumn = ChipStyler.columnIndex(cursor, "descrizione");
                int archivedColumn = ChipStyler.columnIndex(cursor, "isArchiviato");
                int iconColumn = ChipStyler.columnIndex(cursor, "icona");
                int tintColumn = ChipStyler.columnIndex(cursor, "backgroundTint");
                // Only two maps are built, so fetchItems is never called on this path.
                LongSparseArray entriesById = new LongSparseArray();
                LongSparseArray budgetsById = new LongSparseArray();
                // first pass: one empty list per category id, filled by the relation lookups
                while (cursor.moveToNext()) {
                    Long entriesKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                    if (entriesKey != null) {
                        if (!entriesById.containsKey(entriesKey)) {
                            entriesById.put(entriesKey, new ArrayList());
                        }
                    }
                    Long budgetsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                    if (budgetsKey != null) {
                        if (!budgetsById.containsKey(budgetsKey)) {
                            budgetsById.put(budgetsKey, new ArrayList());
                        }
                    }
                }
                // Rewinds before the fetches so the following moveToNext loop maps every row from
                // the start.
                cursor.moveToPosition(-1);
                categoryDao.fetchEntries(entriesById);
                categoryDao.fetchBudgets(budgetsById);
                // One Wallet per row, so the list size matches the row count, rows with a null
                // account included.
                ArrayList result = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    Account account;
                    // The eight-column all-null test decides whether the Wallet carries an Account
                    // or null.
                    if (cursor.isNull(idColumn) && cursor.isNull(parentIdColumn) && cursor.isNull(typeColumn)
                            && cursor.isNull(nameColumn) && cursor.isNull(descriptionColumn)
                            && cursor.isNull(archivedColumn) && cursor.isNull(iconColumn)
                            && cursor.isNull(tintColumn)) {
                        account = null;
                    } else {
                        Tag tag;
                        if (cursor.isNull(iconColumn) && cursor.isNull(tintColumn)) {
                            tag = null;
                        } else {
                            tag = new Tag();
                            if (cursor.isNull(iconColumn)) {
                                tag.icona = null;
                            } else {
                                tag.icona = cursor.getString(iconColumn);
                            }
                            tag.color = cursor.getInt(tintColumn);
                        }
                        account = new Account();
                        account.id = cursor.getInt(idColumn);
                        account.padreId = cursor.getInt(parentIdColumn);
                        account.tipoMovimento = cursor.getInt(typeColumn);
                        if (cursor.isNull(nameColumn)) {
                            account.name = null;
                        } else {
                            account.name = cursor.getString(nameColumn);
                        }
                        if (cursor.isNull(descriptionColumn)) {
                            account.note = null;
                        } else {
                            account.note = cursor.getString(descriptionColumn);
                        }
                        account.isArchiviato = cursor.getInt(archivedColumn) != 0;
                        account.tag = tag;
                    }
                    Long entriesKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                    // The list taken here is the one from the entries map, so wallet.items holds
                    // whatever fetchEntries put under this row's id; a null id gives a fresh empty
                    // list.
                    ArrayList items = entriesKey != null ? (ArrayList) entriesById.get(entriesKey, null) : new ArrayList();
                    Long budgetsKey = cursor.isNull(idColumn) ? null : Long.valueOf(cursor.getLong(idColumn));
                    // The Wallet's budgets come from the Budget relation, one list per id,
                    // shared by rows with the same id.
                    ArrayList budgets = budgetsKey != null ? (ArrayList) budgetsById.get(budgetsKey, null) : new ArrayList();
                    // A new Wallet per row; rows with equal ids get distinct Wallet objects that
                    // point at the same items and budgets lists.
                    Wallet wallet = new Wallet();
                    wallet.account = account;
                    wallet.items = items;
                    wallet.budgets = budgets;
                    result.add(wallet);
                }
                // Committed only after every Wallet is built; an exception during mapping skips
                // this and the transaction ends uncommitted in the outer finally.
                db.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
            }
        } finally {
            db.endTransaction();
        }
    }
}
