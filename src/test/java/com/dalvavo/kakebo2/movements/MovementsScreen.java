/*
 * Shared base of the movements tests. Each test starts with an emptied Movimento table, drives
 * MainActivity through start and the tap helpers, and ends by closing and deleting kakebo_db. The
 * static helpers find views in the live tree by text, tag or chip, read the database through query
 * and count, and insert rows through the app's repository on KakeboDB.executor.
 */
package com.dalvavo.kakebo2.movements;

import static com.dalvavo.kakebo2.Screens.settle;

import android.app.Application;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.google.android.material.chip.Chip;

import app.model.Entry;
import app.viewmodel.EntryRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * Base of the movements tests: starts MainActivity on a tab with the real database (a fresh one per test,
 * on a screen tall enough to show a day's rows) and reads what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public abstract class MovementsScreen {

    /** A row saved in the previous test was seen to reach the next test's database: start from no movements. */
    @Before
    public void noMovements() throws Exception {
        settle();
        KakeboDB.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Movimento");
    }

    @After
    public void closeDatabase() throws Exception {
        settle();
        KakeboDB.closeDatabase();
        // Deleting the file after closing it makes the next test's database start again from the
        // seed.
        RuntimeEnvironment.getApplication().deleteDatabase("kakebo_db");
    }

    static MainActivity start(int tab) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Committed synchronously before the activity is built, so MainActivity opens on this tab;
        // mode 0 is MODE_PRIVATE.
        app.getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit().putInt("LAST_BOTTOM_BAR_BUTTON", tab).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    static Cursor query(String sql, Object... args) {
        // The caller must close the returned cursor; args are bound to the ? placeholders in sql.
        return KakeboDB.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase().query(sql, args);
    }

    static long count(String sql, Object... args) {
        try (Cursor c = query(sql, args)) {
            // First column of the first row, or -1 when there are no rows; also used to read a
            // single id.
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** Stores an expense on the first account and the first expense category, through the app's repository. */
    static void insertExpense(String note, double amount, Date date) throws Exception {
        KakeboDB db = KakeboDB.getInstance(RuntimeEnvironment.getApplication());
        count("SELECT COUNT(*) FROM Conto");
        settle();
        Entry entry = new Entry();
        // Ordering by id takes the first account and the first top-level expense category (padreId
        // 0, tipoMovimento 0); a missing row gives -1.
        entry.contoId = (int) count("SELECT id FROM Conto ORDER BY id LIMIT 1");
        entry.categoriaId = (int) count("SELECT id FROM Categoria WHERE padreId = 0 AND tipoMovimento = 0 ORDER BY id LIMIT 1");
        entry.note = note;
        entry.amount = amount;
        entry.date = date;
        // get blocks until the insert has run on the executor, so the row exists on return and a
        // failure surfaces as an ExecutionException.
        KakeboDB.executor.submit(() -> new EntryRepository(db).insert(entry)).get();
    }

    /** Taps the tab's add button and the first category offered; returns the movement sheet that opens. */
    static View newMovementSheet(MainActivity activity) throws Exception {
        activity.findViewById(R.id.createMovimentoBtn).performClick();
        settle();
        chipOtherThan(dialogView(activity, "MovimentoSceltaTipoDialog"), null).performClick();
        settle();
        return dialogView(activity, "EditMovimentoBottomSheet");
    }

    /** The card of the movement row showing this text. */
    static View row(View root, String text) {
        View view = withText(root, text);
        while (view.getId() != R.id.amount_card) view = (View) view.getParent();
        return view;
    }

    static void press(View root, int... ids) {
        for (int id : ids) root.findViewById(id).performClick();
    }

    /** The first chip under root whose text differs from the given one (null: any). */
    static Chip chipOtherThan(View root, String text) {
        // With text null, equals is false for every chip, so the first chip found depth-first
        // matches.
        if (root instanceof Chip && !((Chip) root).getText().toString().equals(text)) return (Chip) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Chip c = chipOtherThan(((ViewGroup) root).getChildAt(i), text);
                if (c != null) return c;
            }
        }
        return null;
    }

    static <T extends Fragment> T fragment(MainActivity activity, String tag) {
        // Unchecked: a fragment of another type fails with ClassCastException where the caller
        // stores it, and an unknown tag gives null.
        @SuppressWarnings("unchecked") T f = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f;
    }

    static View dialogView(MainActivity activity, String tag) {
        DialogFragment f = fragment(activity, tag);
        // The decor view is the root of the dialog's window, so findViewById on it reaches every
        // view of the dialog; the fragment must be showing.
        return f.getDialog().getWindow().getDecorView();
    }

    static View withText(View root, String text) {
        // A view that is not VISIBLE is skipped with all its children, so hidden rows never match.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters only, so styled text matches its plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
