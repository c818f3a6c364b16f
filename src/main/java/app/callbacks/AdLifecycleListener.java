/*
 * Reacts to the main activity's full-screen interstitial ad events. On dismissal or a failed show,
 * it logs the event, drops the activity's stored interstitial and asks the activity to load
 * another. A successful show is only logged. The single constructor fixes mode at 0 with the main
 * activity as the target, so every branch taken works on that activity.
 */
package app.callbacks;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dalvavo.kakebo2.MainActivity;

/**
 * Full-screen ad callbacks for the main activity's interstitial and for the mediation adapter.
 */
public final class AdLifecycleListener extends FullScreenContentCallback {

    public final int mode;
    public final Object target;

    public AdLifecycleListener(MainActivity mainActivity) {
        this.mode = 0;
        this.target = mainActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (this.mode) {
            case 0:
                Log.d("Ads", "Interstitial chiuso.");
                MainActivity mainActivity = (MainActivity) this.target;
                // The spent ad is dropped before a new load is requested, so the activity holds no
                // reference to it while the next one loads.
                mainActivity.interstitialAd = null;
                mainActivity.loadInterstitialAd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        switch (this.mode) {
            case 0:
                Log.d("Ads", "Errore nella visualizzazione: " + error.getMessage());
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.interstitialAd = null;
                mainActivity.loadInterstitialAd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (this.mode) {
            case 0:
                Log.d("Ads", "Interstitial mostrato.");
                break;
            default:
                break;
        }
    }

}
