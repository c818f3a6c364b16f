/*
 * Stand-in for Google Play Billing's PurchasesResponseListener: given the purchases the stand-in
 * BillingClient holds (those a test recorded).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
