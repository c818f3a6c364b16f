package com.dalvavo.kakebo2;

/*
 * Out of the build (pom <excludes>; the README names it). The library internals that MainActivity
 * and PinActivity wrote out inline, kept verbatim as they stood there: Firebase Remote Config's
 * defaults container and its fetch through the Play services lifecycle fragment, the UMP consent
 * internals, WorkManager's request builder and continuation, the NotificationChannel and
 * ContextCompat outlines, FragmentTransaction's show check, SearchView's query field, the AdMob
 * internals, Play Billing's client builder and the licensing obfuscator. The two activities now make
 * the public calls (or call the stand-ins in stubs/) instead. Nothing refers to this class.
 * The code is kept as comments, part by part, under the name of the class it came from.
 */
final class InlinedLibraryParts {

    /* MainActivity.onCreate:
        androidx.activity.q_2.a(this);
            x4.b_2 remoteConfig = ((x4.j_2) m3.g_2.c().b(x4.j_2.class)).a("firebase");
            Context configContext = remoteConfig.a;
            try {
                androidx.viewpager2.adapter.c_2 containerBuilder = y4.c_2.c();
                containerBuilder.b = new JSONObject(defaults);
                y4.c_2 container = containerBuilder.a();
                remoteConfig.f_2.e(container).k(w3.j_2.INSTANCE, new Q.g_2(21));
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                Q5.a_2.z(null);
            }
            o_2 fetchTask = remoteConfig.a();
            v2.l_2 completeListener = new v2.l_2(v2.i.a, onFetched);
            fetchTask.b.m(completeListener);
            // Keyed weakly by this activity, with values held through WeakReference. The cache
            // keeps neither the activity nor the fragment alive.
            WeakHashMap lifecycleFragments = x_2.t0;
            Reference reference = (WeakReference) lifecycleFragments.get(this);
            x_2 lifecycleFragment;
            // Lookup order: the cached reference first, then the fragment manager by tag, and only
            // then a new instance added under that same tag. This keeps a single instance per
            // activity.
            if (reference == null || (lifecycleFragment = (x_2) reference.get()) == null) {
                try {
                    lifecycleFragment = (x_2) r().B("SupportLifecycleFragmentImpl");
                } catch (ClassCastException e) {
                    throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                            e);
                }
                if (lifecycleFragment == null || lifecycleFragment.F) {
                    lifecycleFragment = new x_2();
                    L manager = r();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                    transaction.f(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                    transaction.d(true);
                }
                // Stored back so later lookups for this activity skip the tag search.
                lifecycleFragments.put(this, new WeakReference<>(lifecycleFragment));
            }
            n_2 stopCallback;
            // Reading and creating the stop callback happen under the fragment's lock, so
            // concurrent callers see the same check.
            synchronized (lifecycleFragment) {
                stopCallback = n_2.class.cast(lifecycleFragment.q0.get("TaskOnStopCallback"));
                if (stopCallback == null) {
                    stopCallback = new n_2(lifecycleFragment);
                }
            }
            // The same completeListener object goes to both the fetch task and the stop callback.
            stopCallback.h(completeListener);
            fetchTask.p();
            if (((com.google.android.gms.internal.consent_sdk.H_2) consentManager.consentInformation).a()
        E.H_2 notManager = new E.H_2(this);
        boolean notificationsEnabled = notManager.a();
                NotificationChannel channel = L1.F_2.d(name);
                NotificationManager notificationManager = (NotificationManager) F2.b_2.i(this);
            com.google.common.reflect.F_2 builder =
                    new com.google.common.reflect.F_2(NotificationWorker.class);
            ((W0.g_2) builder.v).g = unit.toMillis(initialDelay);
            if (Long.MAX_VALUE - System.currentTimeMillis() <= ((W0.g_2) builder.v).g) {
            N0.n_2 dailyWork = builder.g();
            O0.m_2 workManager = O0.m_2.Y(this);
            new O0.e_2(workManager, "notification_work", 1, list).i0();
    */

    /* MainActivity.lifecycle:
            adView.a();
            adView.c();
            adView.d();
    */

    /* MainActivity.showCurrentFragment:
        L attachedManager = targetFragment.L_2;
    */

    /* MainActivity.onCreateOptionsMenu:
                SearchView.SearchAutoComplete queryField = filterSearchView.J;
                    filterSearchView.v0 = recoveredFilterText;
    */

    /* MainActivity.ads:
                interstitialAd.b(this);
        B3.m_2 requestBuilder = new B3.m_2(1);
        N1.a_2.a(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new C1.e_2(requestBuilder), new InterstitialAdCallback(this));
    */

    /* PinActivity.onCreate:
import b1.b_2;
import b1.e_2;
import b1.f;
import config.EmojiConfigFactory;
import g3.a_2;
    public final void b(e_2 result, List list) {
            androidx.emoji2.text.f fVar = new androidx.emoji2.text.f(this);
            fVar.a = new EmojiConfigFactory(11);
            fVar.c = this;
            this.emojiCompat = fVar.a();
            this.emojiCompat.f(new TaskRouter(17, this));
        a_2 obfuscator = new a_2(KakeboUtils.SALT, getPackageName(), androidId);
                pin = obfuscator.a(storedPin, "PIN");
            } catch (g3.b_2 e) {
    */
}
