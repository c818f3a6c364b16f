/*
 * Completion callback for a Firebase Remote Config task. It reads intervallo_interstitial and
 * copies it into interstitialInterval on the given MainActivity.
 */
package com.dalvavo.kakebo2;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Runs when the main screen's remote config fetch completes (kind 1): the number of calls between
 * two interstitial ads comes from the config ("intervallo_interstitial", see
 * res/xml/remote_config_defaults.xml); a value under 1 leaves the activity's own.
 */
public final class InterstitialIntervalListener implements OnCompleteListener<Boolean> {

    public final MainActivity activity;
    public final int kind;
    public final FirebaseRemoteConfig remoteConfig;

    public InterstitialIntervalListener(MainActivity activity, int kind, FirebaseRemoteConfig remoteConfig) {
        this.activity = activity;
        this.kind = kind;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // The value is read even when the task failed. getLong returns 0 for a missing key, and
        // the long is cast to int.
        int interval = (int) remoteConfig.getLong("intervallo_interstitial");
        // Zero or a negative value leaves the activity's current interval unchanged.
        if (interval > 0) {
            activity.interstitialInterval = interval;
        }
    }
}
