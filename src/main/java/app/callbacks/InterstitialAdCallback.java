/*
 * Receives the result of an interstitial ad load for MainActivity. On failure it clears the
 * activity's interstitialAd and logs the message. On success it stores the ad and attaches an
 * AdLifecycleListener as its full-screen content callback.
 */
package app.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dalvavo.kakebo2.MainActivity;

/**
 * Callback for interstitial ad loading in MainActivity.
 * Stores the loaded ad and sets up its content callback.
 */
public final class InterstitialAdCallback extends InterstitialAdLoadCallback {

    public final MainActivity activity;

    public InterstitialAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // After a failed load the activity holds no earlier ad.
        activity.interstitialAd = null;
        Log.d("Ads", "Errore nel caricamento dell'annuncio: " + loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        final MainActivity activity = this.activity;
        activity.interstitialAd = ad;
        Log.d("Ads", "Interstitial Ad caricato.");

        // The ad is read back from the activity field, and if that is null another load is
        // requested through loadInterstitialAd.
        final InterstitialAd iad = activity.interstitialAd;
        if (iad != null) {
            final AdLifecycleListener listener = new AdLifecycleListener(activity);
            iad.setFullScreenContentCallback(listener);
        } else {
            activity.loadInterstitialAd();
        }
    }
}
