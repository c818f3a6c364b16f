/*
 * Helpers shared by the category tests. Writes go through the app's DAOs on KakeboDB.executor,
 * each blocking on its Future so the row exists when the call returns. Reads come back as strings
 * through raw SQL.
 */
package com.dalvavo.kakebo2.categories;

import android.database.Cursor;

import com.dalvavo.kakebo2.db.KakeboDB;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.Account;
import app.model.Entry;

/** Stores categories and movements as the app does and reads what was stored. */
final class CategoriesTestSupport {

    private CategoriesTestSupport() {
    }

    /**
     * Each row becomes its columns joined by |, so id 5 with parent 0 gives "5|0"; a NULL column
     * shows as "null".
     */
    static List<String> rows(KakeboDB db, String sql, Object... args) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** Expense categories with these names, under the given parent (0: top level), stored as the app stores them. */
    static void addCategories(KakeboDB db, int parent, String... names) throws Exception {
        for (String name : names) {
            // Categories are stored as Account objects through categoryDao.
            Account account = new Account();
            account.name = name;
            account.padreId = parent;
            KakeboDB.executor.submit(() -> db.categoryDao().insert(account)).get();
        }
    }

    /** A movement of the given category (and subcategory) stored as the app stores it. */
    static void addMovement(KakeboDB db, int category, int subcategory, double amount, int type) throws Exception {
        Entry entry = new Entry();
        // Every movement goes on account 1 and is dated now.
        entry.contoId = 1;
        entry.categoriaId = category;
        entry.sottocategoriaId = subcategory;
        entry.amount = amount;
        entry.amountPrimary = amount;
        entry.tipo = type;
        entry.date = new Date();
        KakeboDB.executor.submit(() -> db.movimentoDao().insert(entry)).get();
    }

}
