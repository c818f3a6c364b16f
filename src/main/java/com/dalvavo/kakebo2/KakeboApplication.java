package com.dalvavo.kakebo2;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import com.google.android.material.color.DynamicColors;

import com.dalvavo.kakebo2.util.KakeboUtils;

/**
 * The dynamic colours flag is off when the preference is absent.
 */
public class KakeboApplication extends Application implements Configuration.Provider {
    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // Applies the dark or the light theme to the whole app
        if (KakeboUtils.isDarkThemeEnabled(this)) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
        }
        // Callbacks are registered only at startup, so changing this preference affects later app
        // launches only.
        if (getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).getBoolean("USA_COLORI_DINAMICI", false)) {
            DynamicColors.applyToActivitiesIfAvailable(this);
        }
    }

    /**
     * WorkManager starts on demand with this configuration, the first time the daily reminder is
     * scheduled (MainActivity).
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
