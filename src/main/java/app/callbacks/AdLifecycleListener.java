package app.callbacks;

import android.os.RemoteException;
import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Na;
import com.google.android.gms.internal.ads.Sq;
import com.dalvavo.kakebo2.MainActivity;

/**
 * Full-screen ad callbacks for the main activity's interstitial and for the mediation adapter.
 */
public final class AdLifecycleListener extends C1.r_2 {

    /**
     * Mode 0 means target is the MainActivity; mode 1 means target is the listener from the second
     * constructor, and the adapter argument is not kept.
     */
    public final int mode;
    public final Object target;

    public AdLifecycleListener(MainActivity mainActivity) {
        this.mode = 0;
        this.target = mainActivity;
    }

    public AdLifecycleListener(AbstractAdViewAdapter abstractAdViewAdapter, O1.j_2 listener) {
        this.mode = 1;
        this.target = listener;
    }

    @Override
    public void a() {
        // In mode 0 the reference is cleared before loading, so a closed interstitial is never
        // reused and the field stays null until the next one arrives.
        switch (this.mode) {
            case 0:
                Log.d("Ads", "Interstitial chiuso.");
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.interstitialAd = null;
                mainActivity.loadInterstitialAd();
                break;
            default:
                Sq sq = (Sq) ((O1.j_2) this.target);
                d2.z_2.c("#008 Must be called on the main UI thread.");
                M1.h_2.d("Adapter called onAdClosed.");
                try {
                    ((Na) sq.v).b();
                } catch (RemoteException e4) {
                    // A RemoteException is only logged, so the close callback never fails.
                    M1.h_2.k("#007 Could not call remote method.", e4);
                }
                break;
        }
    }

    @Override
    public void c(C1.a_2 error) {
        // Mode 0 handles a display failure like a close and loads a fresh ad; mode 1 ignores
        // errors.
        switch (this.mode) {
            case 0:
                Log.d("Ads", "Errore nella visualizzazione: " + ((String) error.c));
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.interstitialAd = null;
                mainActivity.loadInterstitialAd();
                break;
            default:
                break;
        }
    }

    @Override
    public void e() {
        // Mode 0 only logs here.
        switch (this.mode) {
            case 0:
                Log.d("Ads", "Interstitial mostrato.");
                break;
            default:
                Sq sq = (Sq) ((O1.j_2) this.target);
                d2.z_2.c("#008 Must be called on the main UI thread.");
                M1.h_2.d("Adapter called onAdOpened.");
                try {
                    ((Na) sq.v).k();
                } catch (RemoteException e4) {
                    M1.h_2.k("#007 Could not call remote method.", e4);
                }
                break;
        }
    }

}
