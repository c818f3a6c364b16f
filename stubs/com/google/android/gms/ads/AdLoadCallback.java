/*
 * Stand-in for the Google Mobile Ads SDK's AdLoadCallback: told how an ad load ended. With the
 * stand-in SDK it always ends in onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
