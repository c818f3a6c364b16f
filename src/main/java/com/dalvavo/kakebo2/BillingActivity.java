package com.dalvavo.kakebo2;

import app.delegate.MultiTypeDelegate;

import app.ui.listeners.ClickDispatcher;

import app.bar.AuthProviderBase;

import app.compat.ViewInsets;
import app.compat.ViewTags;

import androidx.activity.q_2;

import app.billing.BillingClient;
import app.billing.PurchaseListener;
import app.billing.BillingStateListener;
import app.billing.Snapshot;

import app.params.AcknowledgeParams;

import app.insets.InsetsListener;

import app.config.ConfigFactory;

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

public class BillingActivity extends HostActivity implements PurchaseListener, BillingStateListener {

    public static final int DEFAULT_REQUEST = 0;
    public final ArrayList productIds = new ArrayList();
    public Button buyButton;
    public TextView priceText;
    public List skuDetailsList = new ArrayList();
    public long lastClickTime = 0;
    public BillingClient billingClient;

    @Override
    public final void onPurchasesUpdated(Snapshot result, List list) {
        if (result.responseCode != 0 || list == null || list.isEmpty()) {
            return;
        }
        Purchase purchase = (Purchase) list.get(0);
        // a raw purchase state of 4 marks a pending purchase
        int purchaseState = purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1;
        if (purchaseState != 1) {
            finish();
            return;
        }
        JSONObject json = purchase.c;
        if (json.optBoolean("acknowledged", true)) {
            return;
        }
        String optString = json.optString("token", json.optString("purchaseToken"));
        if (optString == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgeParams acknowledgeParams = new AcknowledgeParams(6);
        acknowledgeParams.purchaseToken = optString;
        this.billingClient.acknowledgePurchase(acknowledgeParams, this);
        KakeboUtils.setDefaultRetryUntil(this, true);
        finish();
    }

    @Override
    public final void onAcknowledgePurchaseResponse(Snapshot result) {
        result.getClass();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        q_2.a(this);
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
        androidx.emoji2.text.f builder = new androidx.emoji2.text.f(this);
        builder.a = new ConfigFactory(11);
        builder.c = this;
        BillingClient client = builder.a();
        this.billingClient = client;
        client.startConnection(new MultiTypeDelegate(14, this));
        this.buyButton.setOnClickListener(new ClickDispatcher(2, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BillingClient billingClient = this.billingClient;
        if (billingClient != null && billingClient.isReady()) {
            this.billingClient.endConnection();
            this.billingClient = null;
        }
    }

    @Override
    public final boolean navigateUp() {
        onBackPressed();
        return true;
    }

}
