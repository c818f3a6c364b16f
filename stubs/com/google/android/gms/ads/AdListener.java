/*
 * Stand-in for the Google Mobile Ads SDK's AdListener: told when a banner load fails, which with
 * the stand-in AdView is every time.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
