/*
 * Setup helpers for the accounts tests: they write through the app's own DAOs on KakeboDB.executor
 * and read back with raw SQL. Each insert blocks on the returned Future, so the row is committed
 * before the next query or screen load.
 */
package com.dalvavo.kakebo2.accounts;

import android.app.Application;
import android.database.Cursor;

import com.dalvavo.kakebo2.Screens;
import com.dalvavo.kakebo2.db.KakeboDB;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.model.Entry;
import app.model.Conto;

/** The real database of the accounts tests: seeded on first open, written and read as the app does. */
final class Db {
    private Db() {
    }

    static KakeboDB db() {
        return KakeboDB.getInstance((Application) RuntimeEnvironment.getApplication());
    }

    /** Opens (and seeds) the database, then adds an account with the given opening balance; returns its id. */
    static int account(String name, double opening, boolean included) throws Exception {
        // Opening first means the seed has finished before the account is added, so the two can't
        // interleave.
        Screens.openDatabase();
        Conto settings = new Conto();
        settings.title = name;
        settings.variazioneSaldo1 = opening;
        settings.includiInSaldo = included;
        settings.tag.icona = "ic_baseline_money_24";
        KakeboDB.executor.submit(() -> db().accountDao().insert(settings)).get();
        // The id is looked up by name; with two accounts of the same name, whichever row the query
        // yields first is returned.
        return Integer.parseInt(query("SELECT id FROM Conto WHERE nome = ?", name));
    }

    static void movement(int account, double amount) throws Exception {
        // Tipo 0, with 0 as the source account.
        movement(account, 0, 0, amount);
    }

    /** A movement of the given tipo; a transfer (-1) names the account the money leaves as contoPrelievo. */
    static void movement(int account, int contoPrelievo, int tipo, double amount) throws Exception {
        Entry entry = new Entry();
        entry.contoId = account;
        entry.contoPrelievoId = contoPrelievo;
        entry.tipo = tipo;
        entry.categoriaId = 1;
        entry.amount = amount;
        entry.amountPrimary = amount;
        // Dated 86,400,000 ms (one day) before now.
        entry.date = new Date(System.currentTimeMillis() - 86_400_000L);
        KakeboDB.executor.submit(() -> db().movimentoDao().insert(entry)).get();
    }

    /** First column of the first row, or null when there is none. */
    static String query(String sql, Object... args) {
        // Args are bound as SQL parameters, and the cursor is closed by try-with-resources
        // whatever happens.
        try (Cursor cursor = db().getOpenHelper().getReadableDatabase().query(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

}
