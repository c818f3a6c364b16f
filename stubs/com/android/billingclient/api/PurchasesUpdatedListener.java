/*
 * Stand-in for Google Play Billing's PurchasesUpdatedListener: told of purchases made or changed
 * (the stand-in: recorded by a test) and of a purchase flow's end.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
