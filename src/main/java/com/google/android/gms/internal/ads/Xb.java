/*
 * Acts as either a lifecycle Observer or a preference click listener, and what owner and arg must
 * be depends on the role used. onChanged casts them to TransactionAdapter and Context, while
 * onPreferenceClick casts them to SettingsFragment and an ActivityResultLauncher of Intent. A
 * mismatched pairing fails with a ClassCastException on the first callback.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.preference.Preference;

import app.settings.SettingsFragment;
import com.dalvavo.kakebo2.BillingActivity;
import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import java.util.List;

import app.adapter.month.TransactionAdapter;

/**
 * A project listener picked by kind (whatever its package says). Kind 7 turns the notes already
 * used into the suggestions of the movement list's bulk-note field.
 *
 * Kind 8 is the settings' restore row: without premium the purchase screen opens; else a backup
 * zip is picked and SettingsDataHandler 6 puts it back.
 */
public final class Xb implements Observer<List>, Preference.OnPreferenceClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final boolean flag;

    public Xb(int kind, Object owner, Object arg, boolean flag) {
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
                // A new adapter over the emitted list is built on every change and stored even
                // when amountInput is null.
                adapter.dropdownAdapter = new ArrayAdapter<>((Context) arg, android.R.layout.simple_dropdown_item_1line, list);
                if (adapter.amountInput != null) {
                    adapter.amountInput.setAdapter(adapter.dropdownAdapter);
                }
                break;
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = (SettingsFragment) owner;
        // The purchase check comes first; both paths return true, so the click counts as handled.
        if (!fragment.premiumUnlocked) {
            fragment.startActivity(new Intent(fragment.T(), BillingActivity.class));
            return true;
        }
        // The chosen document goes to the launcher's own result callback, not back here.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/zip");
        ((ActivityResultLauncher<Intent>) arg).launch(intent);
        return true;
    }
}
