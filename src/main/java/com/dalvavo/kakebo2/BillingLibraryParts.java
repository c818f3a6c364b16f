package com.dalvavo.kakebo2;

/*
 * Out of the build (pom <excludes>; the README names it). The parts of BillingActivity that copied
 * Play Billing's internals (the client builder, the purchase JSON read by Purchase's getters, the
 * acknowledge parameters), kept verbatim as they stood there. BillingActivity now calls the billing
 * stand-in in stubs/. Nothing refers to this class.
 */
final class BillingLibraryParts {

    // BillingActivity imports
    void imports() {
import app.params.AcknowledgeParams;
import app.config.ConfigFactory;
    }

    // BillingActivity.onPurchasesUpdated
    void onPurchasesUpdated() {
        int purchaseState = purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1;
        JSONObject json = purchase.c;
        if (json.optBoolean("acknowledged", true)) {
        String optString = json.optString("token", json.optString("purchaseToken"));
        AcknowledgeParams acknowledgeParams = new AcknowledgeParams(6);
        acknowledgeParams.purchaseToken = optString;
    }

    // BillingActivity.onCreate
    void onCreate() {
        androidx.emoji2.text.f builder = new androidx.emoji2.text.f(this);
        builder.a = new ConfigFactory(11);
        builder.c = this;
        BillingClient client = builder.a();
    }
}
