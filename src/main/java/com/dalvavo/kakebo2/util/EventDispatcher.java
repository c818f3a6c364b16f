package com.dalvavo.kakebo2.util;

import app.callbacks.ConsentStatusListener;

import records.ItemRecord;

public final class EventDispatcher {

    public final ConsentStatusListener eventBus;

    public EventDispatcher(ConsentStatusListener eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Forwards the payload unchanged to onConsentInfoUpdate.
     */
    public final void dispatch(ItemRecord payload) {
        eventBus.onConsentInfoUpdate(payload);
    }

}
