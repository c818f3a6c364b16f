/*
 * Passes an ItemRecord payload straight on to a ConsentStatusListener's onConsentInfoUpdate,
 * without touching it.
 */
package com.dalvavo.kakebo2.util;

import app.callbacks.ConsentStatusListener;

import records.ItemRecord;

public final class EventDispatcher {

    public final ConsentStatusListener listener;

    public EventDispatcher(ConsentStatusListener listener) {
        this.listener = listener;
    }

    public final void dispatch(ItemRecord payload) {
        listener.onConsentInfoUpdate(payload);
    }

}
