package states;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The interstitial's load callback under the name app.base.BaseState extends: onAdLoaded gets the
 * loaded InterstitialAd, onAdFailedToLoad the LoadAdError.
 */
public abstract class StateBase extends InterstitialAdLoadCallback {
}
