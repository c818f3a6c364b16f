/*
 * Stand-in for Firebase Analytics (not served here): it accepts the events it is given and does
 * nothing with them.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Dropped here, where Firebase Analytics would log and upload it.
     */
    public void logEvent(String name, Bundle params) {
    }
}
