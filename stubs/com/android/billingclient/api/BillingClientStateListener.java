/*
 * Stand-in for Google Play Billing's BillingClientStateListener: told when the stand-in
 * BillingClient has connected.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);
}
