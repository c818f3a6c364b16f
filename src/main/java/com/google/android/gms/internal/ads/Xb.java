package com.google.android.gms.internal.ads;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import java.util.List;

import app.adapter.month.TransactionAdapter;

/**
 * A project listener picked by kind (whatever its package says). Kind 7 turns the notes already
 * used into the suggestions of the movement list's bulk-note field.
 */
public final class Xb implements Observer<List> {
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
            default: {
                TransactionAdapter adapter = (TransactionAdapter) owner;
                adapter.dropdownAdapter = new ArrayAdapter<>((Context) arg, android.R.layout.simple_dropdown_item_1line, list);
                if (adapter.amountInput != null) {
                    adapter.amountInput.setAdapter(adapter.dropdownAdapter);
                }
                break;
            }
        }
    }
}
