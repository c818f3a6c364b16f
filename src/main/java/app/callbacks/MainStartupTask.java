package app.callbacks;

import adsclient.AdsConfig;
import adsclient.InitListenerStub;
import adsclient.InitTask;
import adsclient.MobileAdsManager;
import adsclient.RemoteAdsManager;

import android.os.RemoteException;

import ads.AdRequestConfig;
import adsutil.AdsExecutors;
import adsutil.AdsLog;
import banner.BannerLoader;
import com.google.android.gms.internal.ads.E7;
import com.google.android.gms.internal.ads.Ga;
import com.google.android.gms.internal.ads.b8;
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
                final AdRequestConfig config = activity.adLifecycle = new AdRequestConfig(activity);
                new BannerLoader(activity,
                        activity.adContainer,
                        "ca-app-pub-0000000000000000/0000000000",
                        config).load();
                break;
            }
            default: {
                final MainActivity activity = this.activity;
                final AdsInitListener listener = new AdsInitListener();
                final MobileAdsManager manager = MobileAdsManager.getInstance();
                // Every early break from this labelled block still reaches runOnUiThread, so the
                // ads always load after this task.
                initialize:
                {
                    synchronized (manager.lock) {
                        // While initialization is in progress, the listener is only queued and no
                        // second initialization starts.
                        if (manager.initializing) {
                            ((ArrayList) manager.listeners).add(listener);
                            break initialize;
                        }
                        // Once initialized, only the status is read. The listener is not added.
                        if (manager.initialized) {
                            manager.getStatus();
                            break initialize;
                        }
                        // The flag is set under the lock so concurrent callers take the queue path
                        // above.
                        manager.initializing = true;
                        ((ArrayList) manager.listeners).add(listener);
                    }
                    synchronized (manager.settingsLock) {
                        // A RemoteException is only logged. E7.a and the initialization choice
                        // below still run.
                        try {
                            manager.connect(activity);
                            ((RemoteAdsManager) manager.remote).registerInitListener(new InitListenerStub(0, manager));
                            ((RemoteAdsManager) manager.remote).registerAdapterCreator(new Ga());
                        } catch (RemoteException e) {
                            AdsLog.warn("MobileAdsSettingManager initialization failed", e);
                        }
                        E7.a(activity);
                        // The background executor is used when b8.a and S9 are both set, the
                        // serial executor when b8.b and S9 are set, and otherwise the calling
                        // thread.
                        if ((Boolean) b8.a.q() && (Boolean) AdsConfig.instance.flags.get(E7.S9)) {
                            AdsLog.info("Initializing on bg thread");
                            AdsExecutors.backgroundExecutor.execute(new InitTask(manager, activity, 0));
                        } else if ((Boolean) b8.b.q() && (Boolean) AdsConfig.instance.flags.get(E7.S9)) {
                            AdsExecutors.serialExecutor.execute(new InitTask(manager, activity, 1));
                        } else {
                            AdsLog.info("Initializing on calling thread");
                            manager.startInitialization(activity);
                        }
                    }
                }
                // Mode 1 runs on a plain thread (see ConsentStatusListener), so mode 0 is posted
                // back to the UI thread because it touches views.
                activity.runOnUiThread(new MainStartupTask(activity, 0));
                break;
            }
        }
    }
}
