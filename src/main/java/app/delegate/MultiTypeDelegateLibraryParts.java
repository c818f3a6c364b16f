package app.delegate;

/*
 * Out of the build (pom <excludes>; the README names it). The roles of MultiTypeDelegate that copied library internals and that nothing constructs, kept
 * verbatim as they stood there: the Mobile Ads request options, latency and overlay kinds, the
 * androidx.webkit provider factory, Material's bottom-sheet edge-to-edge insets callback, the
 * Crashlytics settings fetch and cache, the Firebase Sessions flag, firebase-encoders-json, the
 * kotlinx-coroutines Task completion and the Play services continuation, with their imports and
 * the minified billing, ViewPager2, ContentInfo and bottom-navigation internals that the kept kinds
 * now reach through the public APIs (or the Billing stand-in in stubs/).
 * Nothing refers to this class. The code is kept as comments, part by part, under the first
 * commit's line numbers of the class it came from.
 */
final class MultiTypeDelegateLibraryParts {

    /* MultiTypeDelegate, first commit lines 3-12:
import app.adrequest.AdRequestOptions;

import app.compat.ContentInfoBuilder;
import app.compat.ContentInfoWrapper;
import app.compat.InsetsListener;
import app.compat.WindowInsetsWrapper;

import app.ui.listeners.CancelableDialog;
import app.ui.listeners.ContentInfoApi;
import app.ui.listeners.EdgeToEdgeCallback;
    */

    /* MultiTypeDelegate, first commit lines 26-55:
import app.ads.ChatFragment;
import app.metrics.LatencyMonitor;
import app.tasks.AsyncResult;
import app.tasks.ResultSource;
import app.tasks.TaskCallback;
import app.tasks.TaskHandler;
import app.tasks.TaskStep;
import app.accessibility.ViewCommand;
import app.billing.BillingConnection;
import app.billing.SetupListener;
import app.billing.Snapshot;
import app.billing.params.PurchaseTokenParams;
import app.data.EntryDao;
import app.fonts.FontQueryClient;
import app.webkit.ProviderFactory;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.navigation.ItemSelectedListener;
import app.settings.SettingsController;
import app.settings.data.SettingsData;
import app.settings.data.SettingsRequest;
import app.network.SettingsClient;
import app.util.Converters;
import app.json.EncoderSettings;
import app.json.JsonValueWriter;
import app.async.CompletionSink;
import app.result.Failures;
import app.platform.ApiLevel24Impl;
import app.fallback.FallbackImpl;
import app.files.FileStore;
    */

    /* MultiTypeDelegate, first commit lines 83-91:
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.F3_2;
import com.google.android.gms.internal.ads.G3_2;
import com.google.android.gms.internal.ads.Hs;
import com.google.android.gms.internal.ads.Od;
import com.google.android.gms.internal.ads.Te;
import com.google.android.gms.internal.ads.cf;
import com.google.android.gms.internal.ads.if_;
import com.google.android.gms.internal.ads.jd;
    */

    /* MultiTypeDelegate, first commit lines 120-122:
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
    */

    /* MultiTypeDelegate, first commit lines 130-130:
public class MultiTypeDelegate implements TaskCallback, InsetsListener, Hs, TaskStep, TaskHandler, ViewCommand, if_, F3_2, SetupListener, androidx.lifecycle.Observer, FontQueryClient, ProviderFactory, ContentInfoBuilder, MenuCallback {
    */

    /* MultiTypeDelegate, first commit lines 134-158:
    public MultiTypeDelegate(int kind) {
        this.kind = kind;
        // The kind decides which object this delegate wraps.
        switch (kind) {
            case 3:
                // Build.VERSION.SDK_INT 24 or higher picks ApiLevel24Impl. Older devices get
                // FallbackImpl.
                if (Build.VERSION.SDK_INT >= 24) {
                    this.target = new ApiLevel24Impl();
                } else {
                    this.target = new FallbackImpl(2);
                }
                return;
            // Kind 13 leaves target null until a caller assigns it.
            case 13:
                return;
            // Every kind without its own case gets fresh ad request options with one fixed test
            // device id.
            default:
                AdRequestOptions options = new AdRequestOptions();
                this.target = options;
                options.deviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
        }
    }
    */

    /* MultiTypeDelegate, first commit lines 168-181:
    @Override
    public void C(String first, int code, String second, boolean flag) {
        Te adController = ((ChatFragment) this.target).adController;
        if (adController != null) {
            adController.Z();
        }
    }

    @Override
    public String[] getSupportedFeatures2() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    */

    /* MultiTypeDelegate, first commit lines 186-189:
        jd pagerHolder = (jd) this.target;
        ViewPager2 viewPager2 = (ViewPager2) pagerHolder.x;
        if (viewPager2.L) {
            viewPager2.d(nextItem, true);
    */

    /* MultiTypeDelegate, first commit lines 194-203:
    */
    /**
     * The duration is the time since startMillis. For example, a start at 1000 and a current time
     * of 1250 records 250 ms.
     */
    /*
    @Override
    public void c(int code, long startMillis) {
        ((LatencyMonitor) this.target).reporter.recordSuccess(code, System.currentTimeMillis() - startMillis);
    }

    @Override
    */

    /* MultiTypeDelegate, first commit lines 213-215:
    @Override
    public ContentInfoWrapper buildContentInfo() {
        return new ContentInfoWrapper(new TaskRouter(((ContentInfo.Builder) this.target).build()));
    */

    /* MultiTypeDelegate, first commit lines 218-218:
    @Override
    */

    /* MultiTypeDelegate, first commit lines 234-234:
    @Override
    */

    /* MultiTypeDelegate, first commit lines 240-259:
    public Object callTask(AsyncResult result) throws Exception {
        // The result argument is ignored. Whatever the wrapped Callable throws propagates to the
        // caller.
        return ((Callable) this.target).call();
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) Converters.castTo(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public void h(int code, long startMillis, String message) {
        ((LatencyMonitor) this.target).reporter.recordFailure(code, System.currentTimeMillis() - startMillis, null, null, message);
    }

    @Override
    public void onPurchaseUpdate(Snapshot snapshot) {
        int code = snapshot.code;
    */

    /* MultiTypeDelegate, first commit lines 270-273:
                BillingConnection billingConnection = billingActivity.billingClient;
                EntryDao entryDao = new EntryDao(16, false);
                entryDao.items = productIdsCopy;
                billingConnection.queryProducts(entryDao, new TaskRouter(14, billingActivity));
    */

    /* MultiTypeDelegate, first commit lines 288-290:
    @Override
    public boolean onNavigationItemSelected(MenuModel menu, MenuItem menuItem) {
        ItemSelectedListener listener = ((BottomNavigationView) this.target).y;
    */

    /* MultiTypeDelegate, first commit lines 411-412:
    @Override
    public void onNavigationItemReselected(MenuModel menu) {
    */

    /* MultiTypeDelegate, first commit lines 415-522:
    @Override
    public void setUri(Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        CancelableDialog cancelableDialog = (CancelableDialog) this.target;
        // The previous callback is removed before a new one is made, so the sheet never holds
        // stale callbacks from earlier insets.
        EdgeToEdgeCallback previousCallback = cancelableDialog.insetsCallback;
        if (previousCallback != null) {
            cancelableDialog.behavior.W.remove(previousCallback);
        }
        EdgeToEdgeCallback newCallback = new EdgeToEdgeCallback(cancelableDialog.sheetView, insets);
        cancelableDialog.insetsCallback = newCallback;
        newCallback.applyTo(cancelableDialog.getWindow());
        BottomSheetBehavior bottomSheetBehavior = cancelableDialog.behavior;
        EdgeToEdgeCallback currentCallback = cancelableDialog.insetsCallback;
        ArrayList callbacks = bottomSheetBehavior.W;
        // The contains check keeps a single copy if the same callback is already registered. The
        // insets are returned unconsumed.
        if (!callbacks.contains(currentCallback)) {
            callbacks.add(currentCallback);
        }
        return insets;
    }

    */
    /**
     * An IOException leaves settingsJson null. In that case nothing is cached, stored or
     * completed, but a resolved task with null is still returned.
     */
    /*
    @Override
    public AsyncResult fetchSettings(Object obj) {
        SettingsController controller = (SettingsController) this.target;
        SettingsRequest settingsRequest = (SettingsRequest) controller.settingsRequest;
        SettingsClient settingsClient = (SettingsClient) controller.settingsClient;
        String url = settingsClient.url;
        JSONObject settingsJson = null;
        try {
            HashMap queryParams = SettingsClient.buildQueryParams(settingsRequest);
            com.google.common.reflect.F_2 httpRequest = new com.google.common.reflect.F_2(url, queryParams);
            ((HashMap) httpRequest.x).put("User-Agent", "Crashlytics Android SDK/19.0.2");
            ((HashMap) httpRequest.x).put("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa");
            SettingsClient.applyHeaders(httpRequest, settingsRequest);
            String requestMessage = "Requesting settings from " + url;
            // Level 3 is DEBUG and level 2 is VERBOSE. Messages are only built into the log when
            // that level is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null);
            }
            String paramsMessage = "Settings query params were: " + queryParams;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null);
            }
            settingsJson = settingsClient.handleResponse(httpRequest.l());
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
        }
        if (settingsJson != null) {
            SettingsData settingsData = ((TaskRouter) controller.settingsParser).parseSettings(settingsJson);
            long expiresAtMillis = settingsData.expiresAtMillis;
            MultiTypeDelegate cacheStore = (MultiTypeDelegate) controller.cachedSettingsStore;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            FileWriter fileWriter = null;
            try {
                // The expiry is written into the JSON before caching, so a later read of the cache
                // file carries it.
                settingsJson.put("expires_at", expiresAtMillis);
                File file = (File) cacheStore.target;
                fileWriter = new FileWriter(file);
                fileWriter.write(settingsJson.toString());
                fileWriter.flush();
            } catch (Exception e) {
                // A failed cache write is only logged. The loaded settings are still applied
                // below.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                RoomDatabaseCallback.closeQuietly(fileWriter, "Failed to close settings writer.");
            }
            // The settings are stored before the pending task is completed, so anything woken by
            // completion reads the new value.
            SettingsController.logSettings("Loaded settings: ", settingsJson);
            String instanceId = (String) settingsRequest.instanceId;
            SharedPreferences sharedPreferences = ((Context) controller.context).getSharedPreferences("com.google.firebase.crashlytics", 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("existing_instance_identifier", instanceId);
            edit.apply();
            ((AtomicReference) controller.settings).set(settingsData);
            ((ResultSource) ((AtomicReference) controller.settingsTask).get()).complete(settingsData);
        }
        return Converters.resolvedTask(null);
    }

    @Override
    public void o(G3_2 listener) {
        ((Od) this.target).d(listener);
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView2(cf webView) {
        return (WebViewProviderBoundaryInterface) Converters.castTo(WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    @Override
    */

    /* MultiTypeDelegate, first commit lines 686-713:
    }

    public void setAdRequestExtras(Bundle bundle) {
        AdRequestOptions options = (AdRequestOptions) this.target;
        String adapterName = AdMobAdapter.class.getName();
        options.networkExtras.putBundle(adapterName, bundle);
        // The fixed device id added by the constructor is removed only when the extras set
        // "_emulatorLiveAds" to true.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            options.deviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    */
    /**
     * An IOException is swallowed, and whatever text was written up to that point is returned,
     * possibly partial.
     */
    /*
    public String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderSettings encoderSettings = (EncoderSettings) this.target;
            JsonValueWriter valueWriter = new JsonValueWriter(stringWriter, encoderSettings.encoders, encoderSettings.valueEncoders, encoderSettings.fallbackEncoder, encoderSettings.skipNulls);
            valueWriter.writeValue(obj);
            valueWriter.finish();
            valueWriter.output.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    */

    /* MultiTypeDelegate, first commit lines 732-733:
    public void handlePurchases(Snapshot snapshot, List list) {
        if (snapshot.code == 0) {
    */

    /* MultiTypeDelegate, first commit lines 746-749:
                PurchaseTokenParams params = new PurchaseTokenParams(6);
                params.purchaseToken = token;
                PinActivity pinActivity = (PinActivity) router.target;
                pinActivity.emojiCompat.acknowledge(params, pinActivity.pinKeyboardHelper);
    */

    /* MultiTypeDelegate, first commit lines 753-798:
            KakeboUtils.setPremium((PinActivity) router.target, purchaseJson.optInt("purchaseState", 1) != 4);
        }
    }

    */
    /**
     * Returns null when the cache file is missing, unreadable or not valid JSON. The stream is
     * closed on every path.
     */
    /*
    public JSONObject readCachedSettings() {
        JSONObject settingsJson = null;
        FileInputStream fileInputStream = null;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        try {
            File file = (File) this.target;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(file);
            String content = RoomDatabaseCallback.readStream(fileInputStream);
            settingsJson = new JSONObject(content);
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            RoomDatabaseCallback.closeQuietly(fileInputStream, "Error while closing settings cache file.");
        }
        return settingsJson;
    }

    */
    /**
     * An error wins over cancellation, and cancellation wins over a value. A failed task is
     * therefore never reported as canceled.
     */
    /*
    @Override
    public void onTaskComplete(AsyncResult result) {
        Exception error = result.getError();
        if (error != null) {
            ((CompletionSink) this.target).resume(Failures.wrap(error));
        } else if (result.canceled) {
            ((CompletionSink) this.target).cancel(null);
        } else {
            ((CompletionSink) this.target).resume(result.getValue());
    */

    /* MultiTypeDelegate, first commit lines 824-832:
    */
    /**
     * The settings cache lives at a fixed name under the files directory. readCachedSettings and
     * fetchSettings both use this File as target.
     */
    /*
    public MultiTypeDelegate(FileStore fileStore) {
        this.kind = 7;
        File filesDir = (File) fileStore.filesDir;
        this.target = new File(filesDir, "com.crashlytics.settings.json");
    }
    */
}
