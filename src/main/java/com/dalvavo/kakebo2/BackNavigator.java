/*
 * Keeps one weak reference to the last activity passed to onShown. goBack finishes that activity
 * if it is still reachable and otherwise does nothing.
 */
package com.dalvavo.kakebo2;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Back for the older screens: goBack leaves the screen that was shown last (the older screens'
 * base activity records itself when it is resumed).
 */
public final class BackNavigator {
    /**
     * The reference starts empty, so calling goBack before any onShown does nothing.
     */
    private static WeakReference<Activity> shown = new WeakReference<>(null);

    private BackNavigator() {
    }

    public static void onShown(Activity activity) {
        shown = new WeakReference<>(activity);
    }

    public static void goBack() {
        Activity activity = shown.get();
        if (activity != null) {
            activity.finish();
        }
    }
}
