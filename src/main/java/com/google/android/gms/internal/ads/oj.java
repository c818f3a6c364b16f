package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.lifecycle.Observer;

import java.util.List;

import app.adapter.month.TransactionAdapter;
import com.dalvavo.kakebo2.util.KakeboUtils;

/**
 * A project listener picked by kind (whatever its package says). Kind 12 keeps the movement
 * list's adapter supplied with the categories, locking those past the free limit, for the bulk
 * change of category.
 */
public final class oj implements Observer<List> {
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
            default: {
                TransactionAdapter adapter = (TransactionAdapter) owner;
                KakeboUtils.lockExtraItems((Context) arg, list);
                adapter.categories = list;
                break;
            }
        }
    }
}
