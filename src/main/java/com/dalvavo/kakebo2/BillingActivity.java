/*
 * Runs a single-product in-app purchase screen. onCreate binds the views, builds a billing client
 * with this activity as its purchase listener, connects it and gives the buy button a click
 * dispatcher. Finished purchases arrive at onPurchasesUpdated, which acknowledges the first one,
 * sets the KakeboUtils retry flag and closes the screen.
 */
package com.dalvavo.kakebo2;

import app.delegate.MultiTypeDelegate;

import app.ui.listeners.ClickDispatcher;

import app.bar.AuthProviderBase;

import app.compat.ViewInsets;
import app.compat.ViewTags;

import androidx.activity.EdgeToEdge;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import app.insets.InsetsListener;

import com.android.billingclient.api.Purchase;
import com.google.android.material.appbar.MaterialToolbar;
import com.dalvavo.kakebo2.util.KakeboUtils;

import app.base.HostActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import org.json.JSONObject;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BillingActivity extends HostActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    public static final int DEFAULT_REQUEST = 0;
    /**
     * Raw list of product id strings, holding only the id added in onCreate.
     */
    public final ArrayList productIds = new ArrayList();
    public Button buyButton;
    public TextView priceText;
    public List skuDetailsList = new ArrayList();
    public long lastClickTime = 0;
    public BillingClient billingClient;

    @Override
    public final void onPurchasesUpdated(BillingResult result, List list) {
        // A non-zero response code, a null list or an empty list ends handling with nothing
        // changed; only the first purchase in the list is looked at.
        if (result.getResponseCode() != 0 || list == null || list.isEmpty()) {
            return;
        }
        Purchase purchase = (Purchase) list.get(0);
        // a raw purchase state of 4 marks a pending purchase
        int purchaseState = purchase.getPurchaseState();
        // Any state other than purchased (1) closes the screen without acknowledging.
        if (purchaseState != 1) {
            finish();
            return;
        }
        // A purchase that is already acknowledged is left alone and the screen stays open.
        if (purchase.isAcknowledged()) {
            return;
        }
        String optString = purchase.getPurchaseToken();
        if (optString == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(optString).build();
        // The acknowledgement runs asynchronously and reports to onAcknowledgePurchaseResponse,
        // but the flag is set and the screen closed at once, without waiting for that response.
        this.billingClient.acknowledgePurchase(acknowledgeParams, this);
        KakeboUtils.setDefaultRetryUntil(this, true);
        finish();
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // The result is not inspected; getClass only makes a null result throw.
        result.getClass();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(2131492893);
        View root = findViewById(2131296661);
        InsetsListener insetsListener = new InsetsListener(19);
        WeakHashMap views = ViewTags.views;
        ViewInsets.setInsetsListener(root, insetsListener);
        setToolbar((MaterialToolbar) findViewById(2131296709));
        AuthProviderBase bar = getBar();
        Objects.requireNonNull(bar);
        bar.setHomeAsUpEnabled(true);
        this.buyButton = (Button) findViewById(2131296378);
        this.priceText = (TextView) findViewById(2131297012);
        this.productIds.add("kakebo_premium");
        // Kept in a field so onDestroy can end the connection; the outcome of the connection
        // attempt goes to the MultiTypeDelegate.
        BillingClient client = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        this.billingClient = client;
        client.startConnection(new MultiTypeDelegate(14, this));
        this.buyButton.setOnClickListener(new ClickDispatcher(2, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BillingClient billingClient = this.billingClient;
        // The connection is ended and the field cleared only while the client reports ready.
        if (billingClient != null && billingClient.isReady()) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
    }

    @Override
    public final boolean navigateUp() {
        // Up navigation is routed through the back handling.
        onBackPressed();
        return true;
    }

}
