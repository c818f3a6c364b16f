package com.dalvavo.kakebo2.categories;

import static com.dalvavo.kakebo2.Screens.settle;

import android.app.Application;
import android.database.Cursor;

import com.dalvavo.kakebo2.db.KakeboDB;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.Entry;

/** Waits for the app's database work and reads what the user sees or what was stored. */
final class CategoriesTestSupport {

    private CategoriesTestSupport() {
    }

    /** Opens the database (seeding the default categories) and waits for the seed. */
    static KakeboDB openSeeded(Application app) throws InterruptedException {
        KakeboDB db = KakeboDB.getInstance(app);
        db.getOpenHelper().getWritableDatabase();
        settle();
        return db;
    }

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

    /** A movement of the given category (and subcategory) stored as the app stores it. */
    static void addMovement(KakeboDB db, int category, int subcategory, double amount, int type) throws Exception {
        Entry entry = new Entry();
        entry.month = 1;
        entry.day = category;
        entry.hour = subcategory;
        entry.amount = amount;
        entry.amountPrimary = amount;
        entry.repeatIndex = type;
        entry.date = new Date();
        KakeboDB.executor.submit(() -> db.movimentoDao().insert(entry)).get();
    }

}
