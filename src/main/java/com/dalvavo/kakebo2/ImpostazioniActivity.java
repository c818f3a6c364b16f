/*
 * Hosts SettingsFragment in the settings container, with inset listeners on the scroll view and
 * the app bar. When the user goes back, it compares the fragment's current values with its saved
 * ones. A change to any of those values calls KakeboUtils.restartToMain, and a change to dynamic
 * colours also ends the process.
 */
package com.dalvavo.kakebo2;

import insets.InsetsListener;

import androidx.core.view.ViewCompat;
import app.compat.ViewTags;

import app.settings.SettingsFragment;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;
import com.dalvavo.kakebo2.util.KakeboUtils;

import activities.HostActivity;

import java.util.Objects;
import java.util.WeakHashMap;

public class ImpostazioniActivity extends HostActivity {

    public SettingsFragment settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.sts_activity);

        View scrollView = findViewById(R.id.scroll_view);
        View toolbar = findViewById(R.id.appbar_layout);

        InsetsListener scroll = new InsetsListener(24);
        WeakHashMap tags = ViewTags.views;
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, scroll);

        InsetsListener appBarInsets = new InsetsListener(25);
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, appBarInsets);

        // A new fragment is made on each onCreate, and replace leaves it as the only fragment in
        // the container.
        settings = new SettingsFragment();

        MaterialToolbar toolbar2 = findViewById(R.id.app_bar);
        setToolbar(toolbar2);
        Objects.requireNonNull(getBar()).f0(true);
        FragmentManager fragmentManager = r();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.settings_container, settings, null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean navigateUp() {
        // Up goes through onBackPressed, so it gets the same restart check as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (settings != null) settings = null;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // For example, changing only budgetEnabled calls restartToMain and lets the process live
        // on.
        if ((settings.monthStartDay != settings.savedMonthStartDay)
                || (!settings.currencyDisplayName.equals(settings.savedCurrencyDisplayName))
                || (settings.budgetEnabled != settings.savedBudgetEnabled)
                || (settings.oldDisplayEnabled != settings.savedOldDisplayEnabled)
        ) {
            // When dynamic colours changed as well, the process exits with status 0 right after
            // restartToMain.
            if (settings.dynamicColorsEnabled != settings.savedDynamicColorsEnabled) {
                KakeboUtils.restartToMain(this);
                Runtime.getRuntime().exit(0);
            } else {
                KakeboUtils.restartToMain(this);
            }
        } else if (settings.dynamicColorsEnabled != settings.savedDynamicColorsEnabled) {
            // A dynamic-colour change on its own also restarts and then exits.
            KakeboUtils.restartToMain(this);
            Runtime.getRuntime().exit(0);
        }
    }
}
