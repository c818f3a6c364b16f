/*
 * Sets the app-wide night mode from the "is_tema_scuro" preference, which defaults to false, and
 * then opens MainActivity.
 */
package com.dalvavo.kakebo2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.common.util.AppUtils;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences =
                AppUtils.getPreferences(this);
        boolean is_tema_scuro = preferences.getBoolean("is_tema_scuro", false);
        if (is_tema_scuro) {
            // Applied before MainActivity starts, so that activity is created in the chosen mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here removes the splash from the back stack.
        finish();
    }
}
