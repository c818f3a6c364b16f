/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: a request for an ad, which the stand-in ad
 * views and loaders never fill.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
