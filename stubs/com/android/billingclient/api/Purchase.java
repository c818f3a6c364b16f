/*
 * Stand-in for Google Play Billing's Purchase: reads the purchase JSON that the stand-in
 * BillingClient keeps for a purchase recorded by a test. A raw state of 4 is pending.
 */
package com.android.billingclient.api;

import org.json.JSONObject;

public final class Purchase {

    private final JSONObject json;

    Purchase(JSONObject json) {
        this.json = json;
    }

    /** 1 = purchased, 2 = pending. */
    public int getPurchaseState() {
        return json.optInt("purchaseState") == 4 ? 2 : 1;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}
