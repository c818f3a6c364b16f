package app.callbacks;


import android.os.RemoteException;

import ads.AdController;
import banner.BannerAdLoader;
import com.google.android.gms.ads.MobileAds;
import com.dalvavo.kakebo2.MainActivity;

import java.util.ArrayList;

/**
 * Startup task for MainActivity.
 * Uses {@code mode} to switch between:
 * <ul>
 *   <li>0 = Load the interstitial ad and the banner ad</li>
 *   <li>other = Initialize the ads SDK, then run mode 0 on the UI thread</li>
 * </ul>
 */
public final class MainStartupTask implements Runnable {

    public final int mode;
    public final MainActivity activity;

    public MainStartupTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                final MainActivity activity = this.activity;
                activity.loadInterstitialAd();
                // The same AdRequestConfig is stored on the activity and passed to the banner
                // loader.
                final AdController config = new AdController(activity);
                activity.adView = config.adView;
                new BannerAdLoader(activity,
                        activity.adContainer,
                        "ca-app-pub-0000000000000000/0000000000",
                        config).load();
                break;
            }
            default: {
                final MainActivity activity = this.activity;
                final AdsInitListener listener = new AdsInitListener();
                MobileAds.initialize(activity, listener);
                // Mode 1 runs on a plain thread (see ConsentStatusListener), so mode 0 is posted
                // back to the UI thread because it touches views.
                activity.runOnUiThread(new MainStartupTask(activity, 0));
                break;
            }
        }
    }
}
