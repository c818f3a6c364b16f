/*
 * Holds an owner and an argument and works either as a lifecycle Observer or as a preference click
 * listener. onChanged casts them to TransactionAdapter and Context, while onPreferenceClick casts
 * them to SettingsFragment and an ActivityResultLauncher of Intent. A pairing that does not match
 * the role fails with a ClassCastException.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.preference.Preference;

import app.settings.SettingsFragment;
import com.dalvavo.kakebo2.BillingActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.lifecycle.Observer;

import java.util.List;

import app.adapter.month.TransactionAdapter;
import com.dalvavo.kakebo2.util.KakeboUtils;

/**
 * A project listener picked by kind (whatever its package says). Kind 12 keeps the movement
 * list's adapter supplied with the categories, locking those past the free limit, for the bulk
 * change of category.
 *
 * Kind 13 is the settings' backup row: without premium the purchase screen opens; else a zip file is
 * picked (named after the date) and SettingsDataHandler 0 writes the backup into it.
 */
public final class oj implements Observer<List>, Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final boolean flag;

    public oj(int kind, Object owner, Object arg, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void onChanged(List list) {
        switch (kind) {
            // Every kind takes this branch.
            default: {
                TransactionAdapter adapter = (TransactionAdapter) owner;
                // The list goes through KakeboUtils.lockExtraItems before the adapter stores it,
                // so the adapter holds the list as that call left it; no refresh is requested
                // here.
                KakeboUtils.lockExtraItems((Context) arg, list);
                adapter.categories = list;
                break;
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = (SettingsFragment) owner;
        // Both paths return true, so the click counts as handled.
        if (!fragment.premiumUnlocked) {
            fragment.startActivity(new Intent(fragment.T(), BillingActivity.class));
            return true;
        }
        // CREATE_DOCUMENT lets the user pick where the new zip goes; the result reaches the
        // launcher's callback, not this method.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/zip");
        // The suggested name adds the abbreviated month in the device locale, the day, the
        // four-digit year, and the 24-hour hour and minute, all separated by underscores, so
        // backups made in different minutes get different names.
        intent.putExtra(Intent.EXTRA_TITLE, "kakebo_backup" + new SimpleDateFormat("_MMM_dd_yyyy_HH_mm", Locale.getDefault()).format(new Date()) + ".zip");
        ((ActivityResultLauncher<Intent>) arg).launch(intent);
        return true;
    }
}
