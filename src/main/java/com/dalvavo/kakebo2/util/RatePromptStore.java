/*
 * Wraps one named preferences file, so setNextCheck can save a date as epoch milliseconds under a
 * fixed key.
 */
package com.dalvavo.kakebo2.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The rate-the-app prompt's store: preferences is the app's preferences, setNextCheck(date) saves
 * when the prompt may show next ("data_ultimo_controllo_ms").
 */
public final class RatePromptStore {

    public final int kind;
    public final SharedPreferences preferences;

    public RatePromptStore(Context context, int kind) {
        this.kind = kind;
        // Mode 0 is MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", 0);
    }

    public final void setNextCheck(Date date) {
        // apply writes to disk asynchronously. A read through this same preferences object in this
        // process sees the new value at once.
        preferences.edit().putLong("data_ultimo_controllo_ms", date.getTime()).apply();
    }
}
