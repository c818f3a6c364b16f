package com.dalvavo.kakebo2.accounts;

import android.app.Application;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvavo.kakebo2.db.KakeboDB;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.model.Entry;
import app.model.Settings2;

/** The real database of the accounts tests: seeded on first open, written and read as the app does. */
final class Db {
    private Db() {
    }

    static KakeboDB db() {
        return KakeboDB.getInstance((Application) RuntimeEnvironment.getApplication());
    }

    /** Lets the database executor and the main looper run until both are quiet. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) KakeboDB.executor;
        for (int round = 0; round < 6; round++) {
            for (int i = 0; i < 300 && executor.getCompletedTaskCount() < executor.getTaskCount(); i++) {
                Thread.sleep(10);
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens (and seeds) the database, then adds an account with the given opening balance; returns its id. */
    static int account(String name, double opening, boolean included) throws Exception {
        db().getOpenHelper().getWritableDatabase();
        settle();
        Settings2 settings = new Settings2();
        settings.title = name;
        settings.limit = opening;
        settings.visible = included;
        settings.tag.label = "ic_baseline_money_24";
        KakeboDB.executor.submit(() -> db().accountDao().insert(settings)).get();
        return Integer.parseInt(query("SELECT id FROM Conto WHERE nome = ?", name));
    }

    static void movement(int account, double amount) throws Exception {
        Entry entry = new Entry();
        entry.month = account;
        entry.day = 1;
        entry.amount = amount;
        entry.amountPrimary = amount;
        entry.date = new Date(System.currentTimeMillis() - 86_400_000L);
        KakeboDB.executor.submit(() -> db().movimentoDao().insert(entry)).get();
    }

    /** First column of the first row, or null when there is none. */
    static String query(String sql, Object... args) {
        try (Cursor cursor = db().getOpenHelper().getReadableDatabase().query(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
