/*
 * Stand-in for Google Play Billing's SkuDetailsParams: the products and type a product query asks
 * for. The stand-in BillingClient has no product, so it answers every query with an empty list.
 */
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * Both setters here drop their argument, while Play Billing's builder keeps the ids and
         * the type for the query.
         */
        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
