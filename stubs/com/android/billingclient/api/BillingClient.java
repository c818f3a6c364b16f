/*
 * Stand-in for Google Play Billing's BillingClient (the library is not served here). It connects
 * at once, lists no product and its purchase flow makes no purchase. The only way a purchase
 * appears is a test's own call to recordPurchaseForTest; that purchase then reaches the listeners
 * of the connected clients and the purchase queries as a real one would. Results arrive on the
 * main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    /** Purchases recorded by tests, as purchase JSON. */
    private static final List<JSONObject> purchases = new ArrayList<>();
    private static final List<BillingClient> connected = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, while Play Billing's builder requires one.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test hook: records a purchase of productId, pending or completed and not yet acknowledged, and
     * tells every connected client's PurchasesUpdatedListener about it.
     */
    public static void recordPurchaseForTest(String productId, boolean pending) {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("purchaseToken", "test-token-" + purchases.size());
            json.put("purchaseState", pending ? 4 : 0);
            json.put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        purchases.add(json);
        List<Purchase> list = Collections.singletonList(new Purchase(json));
        for (BillingClient client : new ArrayList<>(connected)) {
            if (client.listener != null) {
                post(() -> client.listener.onPurchasesUpdated(new BillingResult(0, ""), list));
            }
        }
    }

    /** Test hook: forgets the recorded purchases and the connected clients. */
    public static void resetForTest() {
        purchases.clear();
        connected.clear();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static List<Purchase> purchaseList() {
        List<Purchase> list = new ArrayList<>();
        for (JSONObject json : purchases) {
            list.add(new Purchase(json));
        }
        return list;
    }

    /**
     * Ready at once and always reports success, without contacting Google Play.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        if (!connected.contains(this)) {
            connected.add(this);
        }
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(0, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
        connected.remove(this);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> list = purchaseList();
        post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(0, ""), list));
    }

    /** No product is for sale here: the list is always empty. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        post(() -> responseListener.onSkuDetailsResponse(new BillingResult(0, ""), new ArrayList<>()));
    }

    /** The flow ends as if the user backed out: no purchase is made (response code 1, canceled). */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (listener != null) {
            post(() -> listener.onPurchasesUpdated(new BillingResult(1, "No purchase is made here."), null));
        }
        return new BillingResult(0, "");
    }

    /** Marks the recorded purchase with that token acknowledged; an unknown token gives code 8. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        int code = 8;
        for (JSONObject json : purchases) {
            if (json.optString("purchaseToken").equals(params.getPurchaseToken())) {
                try {
                    json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                code = 0;
            }
        }
        BillingResult result = new BillingResult(code, code == 0 ? "" : "Item not owned.");
        post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here, unlike Play Billing, which records that pending purchases are
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with a null listener or without enablePendingPurchases, where Play Billing's
         * build() throws for either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
