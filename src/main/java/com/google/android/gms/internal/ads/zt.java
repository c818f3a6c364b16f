package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The rate-the-app prompt's store, under the short name it was merged into (kind 8): v is the app's
 * preferences, k(date) saves when the prompt may show next ("data_ultimo_controllo_ms").
 */
public final class zt {

    public final int kind;
    public final Object v;

    public zt(Context context, int kind) {
        this.kind = kind;
        this.v = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", 0);
    }

    public final void k(Date date) {
        ((SharedPreferences) v).edit().putLong("data_ultimo_controllo_ms", date.getTime()).apply();
    }
}
