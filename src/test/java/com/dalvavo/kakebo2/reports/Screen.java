/*
 * Drives the app's main screen in Robolectric on its real Room database. Data is set up by writing
 * rows directly: each helper first calls db() to open the singleton, then runs the insert or query
 * on KakeboDB.executor and waits on the Future. Every row is therefore stored before the helper
 * returns and the activity reads it. The view helpers read pages of a ViewPager2 and walk view
 * trees to find texts and list rows by their title. reset() belongs around every test, since it
 * clears the movement and budget tables and closes the database.
 */
package com.dalvavo.kakebo2.reports;

import static com.dalvavo.kakebo2.Screens.settle;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.account.dialogs.BudgetRepository;
import app.model.Budget;
import app.model.Envelope;
import dao.BudgetQueryCallable;
import app.model.Entry;

/** The main screen on the real database, for the Panoramica and Budget tests. */
public final class Screen {
    /**
     * The Robolectric application that the database and every started activity are built from.
     */
    static final Application app = RuntimeEnvironment.getApplication();

    /**
     * Room opens its database lazily, so asking for the writable database opens it here, before
     * any helper's query or insert runs; settle() then follows.
     */
    static KakeboDB db() throws Exception {
        KakeboDB db = KakeboDB.getInstance(app);
        db.getOpenHelper().getWritableDatabase();
        settle();
        return db;
    }

    /** Empties the movements and budgets (the database file outlives a test) and closes the database. */
    static void reset() throws Exception {
        KakeboDB db = db();
        // The deletes run on KakeboDB.executor, and get() blocks until they finish, so the tables
        // are empty before closeDatabase runs. Categories are not deleted, so category() still
        // finds them.
        KakeboDB.executor.submit(() -> {
            db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Movimento");
            db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Budget");
        }).get();
        KakeboDB.closeDatabase();
    }

    /** The id of the default category with this name. */
    static int category(String name) throws Exception {
        try (android.database.Cursor cursor = db().getOpenHelper().getReadableDatabase()
                .query("SELECT id FROM Categoria WHERE nome = ?", new Object[]{name})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** A movement of today in the default account: type 0 expense, 1 income. */
    static void movement(String category, int type, double amount) throws Exception {
        movement(category, type, amount, new Date());
    }

    /**
     * contoId 1 is the account used for every movement, and the amount is stored as given. The
     * insert runs on the executor, and get() waits for it, rethrowing any failure wrapped in an
     * ExecutionException.
     */
    static void movement(String category, int type, double amount, Date date) throws Exception {
        Entry entry = new Entry();
        entry.contoId = 1;
        entry.categoriaId = category(category);
        entry.tipo = type;
        entry.amount = amount;
        entry.note = "";
        entry.date = date;
        KakeboDB db = db();
        KakeboDB.executor.submit(() -> db.movimentoDao().insert(entry)).get();
    }

    /** A budget of the given category for the month that is shift months from this one. */
    public static void budget(String category, double amount, int shift) throws Exception {
        // The month is shifted before the day is set to 1, so the month is never skipped. Called
        // in mid-May with shift -1, the budget runs from 1 April 00:00:00.000 to 30 April
        // 23:59:59.999.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, shift);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Budget budget = new Budget();
        budget.categoriaId = category(category);
        budget.amount = amount;
        budget.startDate = c.getTime();
        // mese takes Calendar's zero-based month, so April is stored as 3.
        budget.mese = c.get(Calendar.MONTH);
        budget.anno = c.get(Calendar.YEAR);
        // getActualMaximum gives the month's length, 28 to 31, so endDate is the month's last
        // millisecond.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        budget.endDate = c.getTime();
        KakeboDB db = db();
        // BudgetRepository is built only for its budgetDao. The insert runs on the executor, and
        // get() waits for it.
        KakeboDB.executor.submit(() -> new BudgetRepository(db).budgetDao.insert(budget)).get();
    }

    /** The stored budgets with their category. */
    static List<Envelope> budgets() throws Exception {
        // settle() comes first, so work the screen started has finished before the table is read.
        settle();
        KakeboDB db = db();
        // RoomSQLiteQuery.acquire with 0 arguments wraps the plain SELECT. The unchecked cast
        // takes call()'s result as a list of Envelope.
        return (List<Envelope>) KakeboDB.executor.submit(() -> new BudgetQueryCallable(new BudgetRepository(db).budgetDao, RoomSQLiteQuery.acquire("SELECT * from Budget", 0), 1).call()).get();
    }

    /** Starts the main screen and taps the bottom bar item. */
    static MainActivity open(int tab) throws Exception {
        // Opens the database before MainActivity starts.
        db();
        // setup() takes the activity through create, start, resume and visible, and settle() then
        // runs what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        settle();
        ((BottomNavigationView) activity.findViewById(R.id.bottomBar)).setSelectedItemId(tab);
        // Selecting the item by id acts like a tap and fires the bar's selection listener.
        // settle() lets the chosen tab lay out before the activity is returned.
        settle();
        return activity;
    }

    /** The page of the pager at position, as laid out. */
    static View page(ViewPager2 pager, int position) {
        RecyclerView recycler = (RecyclerView) pager.getChildAt(0);
        // A position that is not laid out gives a null holder, so reading itemView throws here.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the views with this id under root, in layout order. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        collect(root, id, texts);
        return texts;
    }

    /**
     * Depth-first in child order, checking each view before its children, so the list follows
     * layout order. A view with the id that is not a TextView is skipped, but its children are
     * still searched.
     */
    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id && view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    /** The first view with this id whose sibling text (a row's title) is text. */
    static View rowView(View root, int titleId, String text, int viewId) {
        // A group matches only if it holds a titleId TextView with that text and a viewId view,
        // and its parent is a RecyclerView, which makes it a list row. The parent check stops an
        // outer container holding both ids from matching first. Otherwise the children are tried
        // in order, and the first hit wins; null means no row matched.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            View title = group.findViewById(titleId);
            if (title instanceof TextView && text.equals(((TextView) title).getText().toString()) && group.findViewById(viewId) != null
                    && group.getParent() instanceof RecyclerView) {
                return group.findViewById(viewId);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowView(group.getChildAt(i), titleId, text, viewId);
                if (found != null) return found;
            }
        }
        return null;
    }
}
