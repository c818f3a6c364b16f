package app.callbacks;

import adsclient.ContentCallbackWrapper;
import adsclient.RemoteInterstitial;

import android.os.RemoteException;
import android.util.Log;

import ads.LoadError;
import adsutil.AdsLog;
import app.base.BaseState;
import app.base.LoadedAd;
import com.google.android.gms.internal.ads.Z9;
import com.dalvavo.kakebo2.MainActivity;

/**
 * Callback for interstitial ad loading in MainActivity.
 * Stores the loaded ad and sets up its content callback.
 */
public final class InterstitialAdCallback extends BaseState {

    public final MainActivity activity;

    public InterstitialAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadError loadAdError) {
        // A failed load leaves no stored ad. No reload is attempted here.
        activity.interstitialAd = null;
        Log.d("Ads", "Errore nel caricamento dell'annuncio: " + loadAdError.message);
    }

    @Override
    public void onAdLoaded(Object ad) {
        final MainActivity activity = this.activity;
        activity.interstitialAd = (LoadedAd) ad;
        Log.d("Ads", "Interstitial Ad caricato.");

        // Re-read after assignment. It is null only when the loaded object itself was null.
        final LoadedAd iad = activity.interstitialAd;
        if (iad != null) {
            final AdLifecycleListener listener = new AdLifecycleListener(activity);
            // The loaded ad must be a Z9, or this throws ClassCastException.
            final Z9 remoteAd = (Z9) iad;
            try {
                final RemoteInterstitial host = remoteAd.c;
                // Without a remote host, no content callback is registered and no error is raised.
                if (host != null) {
                    host.setContentCallback(new ContentCallbackWrapper(listener));
                }
            } catch (RemoteException e) {
                AdsLog.error("#007 Could not call remote method.", e);
            }
        } else {
            // A null ad triggers a fresh interstitial load.
            activity.loadInterstitialAd();
        }
    }
}
