package com.dalvavo.kakebo2.categories;

import android.app.Application;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvavo.kakebo2.db.KakeboDB;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.model.Entry;

/** Waits for the app's database work and reads what the user sees or what was stored. */
final class CategoriesTestSupport {

    private CategoriesTestSupport() {
    }

    /** Lets the database executor and the main looper run until both are quiet. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) KakeboDB.executor;
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            for (int i = 0; i < 300 && executor.getCompletedTaskCount() < executor.getTaskCount(); i++) {
                Thread.sleep(10);
            }
        }
        ShadowLooper.idleMainLooper();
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

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
