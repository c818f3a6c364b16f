/*
 * Stand-in for Google Play Billing's BillingFlowParams: the product a purchase flow is for. The
 * stand-in BillingClient's flow makes no purchase.
 */
package com.android.billingclient.api;

public final class BillingFlowParams {

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * The SkuDetails is dropped here, while Play Billing's builder keeps it for the flow.
         */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
