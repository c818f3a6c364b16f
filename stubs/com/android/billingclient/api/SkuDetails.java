/*
 * Stand-in for Google Play Billing's SkuDetails. The stand-in BillingClient lists no product, so
 * no instance is ever made; the type is here for the code that reads a product's id and price.
 */
package com.android.billingclient.api;

/**
 * Abstract in this stub, so nothing can make one; Play Billing's SkuDetails is a concrete class
 * built from the product's JSON.
 */
public abstract class SkuDetails {

    public abstract String getSku();

    public abstract String getPrice();
}
