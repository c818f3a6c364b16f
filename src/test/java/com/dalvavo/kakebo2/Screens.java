/*
 * Test helpers for Robolectric runs. settle and waitForDatabase poll the database's shared
 * executor until its completed-task count catches up with its task count, and openDatabase builds
 * on settle. texts and chip walk a view tree depth-first. Every helper is static and the class
 * can't be instantiated. The waits only sleep the test thread, so they help only when the work
 * runs on other threads.
 */
package com.dalvavo.kakebo2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvavo.kakebo2.db.KakeboDB;
import com.google.android.material.chip.Chip;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** Opens the database, waits for the app's background work and reads what the screen shows; shared by the tests of every area. */
public final class Screens {

    private Screens() {
    }

    /** Lets the database executor, the app's own threads and the main looper run out. */
    public static void settle() {
        // The cast assumes KakeboDB.executor is a ThreadPoolExecutor; its two counts are the only
        // way the wait knows the queue has drained.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) KakeboDB.executor;
        // There are thirty rounds because work on the main looper can queue database tasks whose
        // callbacks post back to the looper, and each round runs one such hop. The worst case is
        // about 30 × (100 × 10 + 20) ms, roughly 30.6 seconds.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            for (int j = 0; j < 100 && executor.getCompletedTaskCount() < executor.getTaskCount(); j++) {
                sleep(10);
            }
            // The extra 20 ms gives threads outside the executor time to finish.
            sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the app's database (seeding it on first open) and waits for the seed. */
    public static KakeboDB openDatabase() {
        KakeboDB db = KakeboDB.getInstance(RuntimeEnvironment.getApplication());
        // Getting the writable database forces the open, and with it the seed, which settle then
        // waits for.
        db.getOpenHelper().getWritableDatabase();
        settle();
        return db;
    }

    /** Waits (up to about five seconds) for the database executor's queued work, without running the main looper. */
    public static void waitForDatabase() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) KakeboDB.executor;
        for (int i = 0; i < 500 && executor.getCompletedTaskCount() < executor.getTaskCount(); i++) {
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked, so callers need no throws clause and the test fails instead.
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible views under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first chip under view showing text (null: any chip). */
    public static Chip chip(View view, String text) {
        // The view itself is checked before its children, so the outermost match wins; unlike
        // texts, this ignores visibility.
        if (view instanceof Chip && (text == null || text.contentEquals(((Chip) view).getText()))) return (Chip) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Chip chip = chip(((ViewGroup) view).getChildAt(i), text);
            if (chip != null) return chip;
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        // A view that isn't VISIBLE (INVISIBLE or GONE) is skipped along with its whole subtree.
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
