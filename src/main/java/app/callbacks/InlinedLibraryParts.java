package app.callbacks;

/*
 * Out of the build (pom <excludes>; the README names it). The parts of the main screen's callbacks
 * that copied library internals, kept verbatim as they stood there: the Mobile Ads SDK start-up
 * (MainStartupTask), the mediation adapter kind and the minified full-screen callback
 * (AdLifecycleListener), the remote interstitial host (InterstitialAdCallback), UMP's stored
 * privacy options status (ConsentStatusListener), the measurement service kind (DeferredUiUpdate)
 * and the Material text field and date picker kinds (MainClickHandler) that nothing constructs.
 * Those classes now call the public APIs or the stand-ins in stubs/. Nothing refers to this class.
 * The code is kept as comments, part by part, under the name of the class it came from.
 */
final class InlinedLibraryParts {

    /* MainStartupTask.run:
import adsclient.AdsConfig;
import adsclient.InitListenerStub;
import adsclient.InitTask;
import adsclient.MobileAdsManager;
import adsclient.RemoteAdsManager;
import ads.AdRequestConfig;
import adsutil.AdsExecutors;
import adsutil.AdsLog;
import banner.BannerLoader;
import com.google.android.gms.internal.ads.E7;
import com.google.android.gms.internal.ads.Ga;
import com.google.android.gms.internal.ads.b8;
                final AdRequestConfig config = activity.adView = new AdRequestConfig(activity);
                new BannerLoader(activity,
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
    */

    /* AdLifecycleListener:
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Na;
import com.google.android.gms.internal.ads.Sq;
public final class AdLifecycleListener extends C1.r_2 {
    public AdLifecycleListener(AbstractAdViewAdapter abstractAdViewAdapter, O1.j_2 listener) {
        this.mode = 1;
        this.target = listener;
    }
    public void a() {
                Sq sq = (Sq) ((O1.j_2) this.target);
                d2.z_2.c("#008 Must be called on the main UI thread.");
                M1.h_2.d("Adapter called onAdClosed.");
                try {
                    ((Na) sq.v).b();
                } catch (RemoteException e4) {
                    // A RemoteException is only logged, so the close callback never fails.
                    M1.h_2.k("#007 Could not call remote method.", e4);
                }
    public void c(C1.a_2 error) {
                Log.d("Ads", "Errore nella visualizzazione: " + ((String) error.c));
    public void e() {
                Sq sq = (Sq) ((O1.j_2) this.target);
                d2.z_2.c("#008 Must be called on the main UI thread.");
                M1.h_2.d("Adapter called onAdOpened.");
                try {
                    ((Na) sq.v).k();
                } catch (RemoteException e4) {
                    M1.h_2.k("#007 Could not call remote method.", e4);
                }
    */

    /* InterstitialAdCallback.onAdLoaded:
import adsclient.ContentCallbackWrapper;
import adsclient.RemoteInterstitial;
import ads.LoadError;
import adsutil.AdsLog;
import app.base.BaseState;
import app.base.LoadedAd;
import com.google.android.gms.internal.ads.Z9;
public final class InterstitialAdCallback extends BaseState {
    public void onAdFailedToLoad(LoadError loadAdError) {
        Log.d("Ads", "Errore nel caricamento dell'annuncio: " + loadAdError.message);
    public void onAdLoaded(Object ad) {
        activity.interstitialAd = (LoadedAd) ad;
        final LoadedAd iad = activity.interstitialAd;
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
    */

    /* ConsentStatusListener.onConsentInfoUpdate:
import com.google.android.gms.internal.consent_sdk.H_2;
        if (((H_2) activity.consentManager.consentInfo).a() && !activity.consentRequested.getAndSet(true)) {
        final H_2 info = (H_2) activity.consentManager.consentInfo;
        boolean ready;
        // Flag d is read under lock c.
        synchronized (info.c) {
            ready = info.d;
        }
        if (ready) {
            String value = info.a.b.getString("privacy_options_requirement_status", "UNKNOWN");
        }
    */

    /* DeferredUiUpdate.run:
import r2.L;
import r2.X0_2;
                r2.f serviceHelper = (r2.f) this.payload;

                X0_2 service = (X0_2) ((Service) serviceHelper.v_3);

                int i = this.value;
                // When this check on the start id fails, nothing is logged and the intent is not
                // passed on.
                if (service.zza(i)) {
                    ((L) this.subtitle).H.f("Local AppMeasurementService processed last upload request. StartId", i);
                    serviceHelper.j().H.e("Completed wakeful intent.");
                    service.a((Intent) this.owner);
                    break;
                }
    */

    /* MainClickHandler.onClick:
import com.google.android.material.datepicker.m_2;
import textfield.ClearableField;
import textfield.PasswordField;
import textfield.SearchBox;
            case 1:
                final SearchBox sb = (SearchBox) target;
                final var et = sb.editText;
                // With no editText, nothing happens and refreshState is not called.
                if (et != null) {
                    final Editable text = et.getText();
                    // Clears the existing Editable in place instead of replacing the text.
                    if (text != null) text.clear();
                    sb.refreshState();
                }
                break;
            case 2:
                ((ClearableField) target).handleClick();
                break;
            case 3:
                final PasswordField field = (PasswordField) target;
                var _et = field.textView;
                if (_et != null) {
                    // The cursor is read before the transformation method is swapped and restored
                    // afterwards, so toggling visibility keeps its position.
                    int selection = _et.getSelectionEnd();
                    var __et = field.textView;
                    if (__et != null && __et.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        field.textView.setTransformationMethod(null);
                    } else {
                        field.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    // getSelectionEnd returns -1 when there is no selection. The restore is
                    // skipped in that case.
                    if (selection >= 0) {
                        field.textView.setSelection(selection);
                    }
                    field.refreshState();
                }
                break;
                final m_2 d = (m_2) target;
                d.f1.setEnabled(d.e0().u != null);
                d.d1.toggle();
                // S0 flips between 0 and 1. Any value other than 1 becomes 1.
                d.S0 = d.S0 != 1 ? 1 : 0;
                d.k0(d.d1);
                d.i0();
    */
}
