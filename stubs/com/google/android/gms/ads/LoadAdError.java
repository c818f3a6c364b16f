/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError: the error every stand-in ad load ends with,
 * since no ad is served here.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
