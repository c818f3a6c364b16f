package com.dalvavo.kakebo2.util;

import ClientSettings.AppContainer;

import app.callbacks.ConsentStatusListener;

import concurrency.ExecutorHolder;
import concurrency.TaskQueue;

import dao.EntryDao;

import db.DbUtil;

import delegate.ListenerDelegate;

import app.account.dialogs.ChoiceWrapper;

import executors.CallbackExecutor;

import handlers.ActivityCallback;

import options.ListenConfig;

import paths.DocumentLocation;
import paths.ResourceLocation;
import paths.SegmentedPath;
import paths.StoredDocument;

import proto.ValueMessage;

import query.AsyncListener;
import query.ClientTask;
import query.ListenerHandle;
import query.QuerySpec;
import query.QueryWatcher;

import runners.ConsentRequestRunner;

import tasks.CompletionEntry;
import tasks.CompletionListener;
import tasks.CompletionSource;
import tasks.Dispatchers;
import tasks.TaskResult;

import threads.MainThreadExecutor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.internal.ads.m0_2;
import com.google.android.gms.internal.ads.zt;
import com.google.android.gms.internal.consent_sdk.B_2;
import com.google.android.gms.internal.consent_sdk.H_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.dalvavo.kakebo2.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * State depends on the constructor: consent information (mode 1), a rate map (other modes), or
 * whatever the one-argument constructor was given. Each method casts state to the type it needs,
 * so calling it on the wrong kind of instance throws ClassCastException.
 */
public final class ExchangeRateService implements CompletionListener {

    public static ExchangeRateService instance;
    public final Object state;

    public ExchangeRateService(Object state) {
        this.state = state;
    }

    /**
     * Mode 1 holds the consent information; any other mode holds the cached exchange rates.
     */
    public ExchangeRateService(Context context, int mode) {
        switch (mode) {
            case 1:
                this.state = (H_2) ((B_2) com.google.android.gms.internal.consent_sdk.b_2.g(context).A).zza();
                return;
            default: {
                SharedPreferences preferences = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
                // A missing key falls back to "{}", which gives an empty map, so every conversion
                // then uses rate 1.0.
                String json = preferences.getString("TASSI_DI_CAMBIO", "{}");

                Map<String, Double> rates = new HashMap<>();
                Gson gson = new Gson();
                Map<String, Double> loaded = gson.fromJson(json, new RateMapToken().getType());
                // Gson returns null for a stored "null" string, which onComplete writes when the
                // document has no rates field. The guard keeps state as an empty map in that case.
                if (loaded != null) rates.putAll(loaded);

                this.state = rates;
                return;
            }
        }
    }

    /**
     * Converts through a common base by dividing by the source rate and multiplying by the target
     * rate. It needs an instance built with the cached rates. Example: 10 with a source rate of
     * 2.0 and a target rate of 3.0 gives 10 / 2.0 * 3.0 = 15.0.
     */
    public double convertAmount(double amount, String fromCurrency, String toCurrency) {
        Map<String, Double> map = (Map<String, Double>) state;
        double fromRate = Optional.ofNullable(map.get(fromCurrency)).orElse(0.0);
        // A missing or zero rate counts as 1.0, which avoids a division by zero. If both
        // currencies are unknown, the amount comes back unchanged.
        if (fromRate == 0) fromRate = 1.0;

        double toRate = Optional.ofNullable(map.get(toCurrency)).orElse(0.0);
        if (toRate == 0) toRate = 1.0;

        double amountInBase = amount / fromRate;

        return amountInBase * toRate;
    }

    /** convertAmount under the short name the amount watchers call. */
    public double a(double amount, String fromCurrency, String toCurrency) {
        return convertAmount(amount, fromCurrency, toCurrency);
    }

    /**
     * Richiede aggiornamento consenso.
     */
    public void requestConsent(MainActivity activity, ConsentStatusListener listener) {

        // Needs an instance built in mode 1, because state is cast to H_2 below.
        zt debugBuilder = new zt(activity, 10);
        ((ArrayList) debugBuilder.u).add("ABCDEF012345");
        m0_2 debugSettings = debugBuilder.b();

        EntryDao eventMapper = new EntryDao(29, false);
        eventMapper.payload = debugSettings;
        ChoiceWrapper requestParameters = new ChoiceWrapper(eventMapper);
        H_2 consentInfo = (H_2) state;
        ActivityCallback successCallback = new ActivityCallback(activity, 6, listener);
        ListenerDelegate failureCallback = new ListenerDelegate(13, listener);
        // The flag is written while holding the lock on consentInfo.c.
        synchronized (consentInfo.c) {
            consentInfo.d = true;
        }
        com.google.android.gms.internal.consent_sdk.b_2 consentManager = consentInfo.b;
        consentManager.getClass();
        // The request runs on consentManager.w, so the outcome reaches the listener through the
        // two callbacks, not through this method.
        ConsentRequestRunner requestRunner = new ConsentRequestRunner(consentManager, activity, requestParameters, successCallback, failureCallback, 4, false);
        ((com.google.android.gms.internal.consent_sdk.t_2) consentManager.w).execute(requestRunner);
    }

    /**
     * Resolves the default Firestore instance and reads the latest exchange-rate document,
     * delivering the result to {@link #onComplete}.
     */
    public void listenForRates() {
        // Call this only on an instance whose state is a Context, because onComplete casts it to
        // one.
        com.google.firebase.firestore.l_2 component = (com.google.firebase.firestore.l_2) AppContainer.getDefault()
                .getComponent(com.google.firebase.firestore.l_2.class);
        DbUtil.requireNonNull("Firestore component is not present.", component);
        FirebaseFirestore firebaseFirestore;
        // Lookup and creation share one lock, so concurrent callers all get the same "(default)"
        // instance.
        synchronized (component) {
            firebaseFirestore = (FirebaseFirestore) component.a.get("(default)");
            if (firebaseFirestore == null) {
                firebaseFirestore = FirebaseFirestore.b(component.c, component.b, component.d, component.e, component.f);
                component.a.put("(default)", firebaseFirestore);
            }
        }
        com.google.firebase.firestore.n_2 db = firebaseFirestore.a();

        ResourceLocation collectionPath = db.a.path;
        SegmentedPath documentPath = ResourceLocation.parse("ultimi_tassi_di_cambio");
        collectionPath.getClass();
        ArrayList arrayList = new ArrayList<>(collectionPath.segments);
        arrayList.addAll(documentPath.segments);
        ResourceLocation fullPath = (ResourceLocation) collectionPath.withSegments(arrayList);
        // A document reference needs an even number of segments. An odd count fails here, before
        // any listener is registered.
        if (fullPath.segments.size() % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + fullPath.asString() + " has " + fullPath.segments.size());
        }
        DocumentLocation documentKey = new DocumentLocation(fullPath);
        FirebaseFirestore firestore = db.b;
        com.google.firebase.firestore.e_2 documentReference = new com.google.firebase.firestore.e_2(documentKey, firestore);
        CompletionSource resultSource = new CompletionSource();
        CompletionSource registrationSource = new CompletionSource();
        ListenConfig listenConfig = new ListenConfig();
        listenConfig.documentMetadata = true;
        listenConfig.queryMetadata = true;
        listenConfig.waitForSync = true;
        CallbackExecutor callbackExecutor = ExecutorHolder.DEFAULT;
        com.google.firebase.firestore.d_2 resultListener = new com.google.firebase.firestore.d_2(resultSource, 0, registrationSource);

        com.google.firebase.firestore.d_2 snapshotListener = new com.google.firebase.firestore.d_2(documentReference, 1, resultListener);
        AsyncListener asyncListener = new AsyncListener(callbackExecutor, snapshotListener);
        QuerySpec querySpec = QuerySpec.atPath(documentKey.path);
        com.google.android.gms.internal.consent_sdk.b_2 client = firestore.h;
        client.f();
        QueryWatcher watcher = new QueryWatcher(querySpec, listenConfig, asyncListener);
        ClientTask listenTask = new ClientTask(client, watcher, 1);
        ((TaskQueue) client.x).enqueue(listenTask);

        registrationSource.complete(new ListenerHandle(firestore.h, watcher, asyncListener));

        TaskResult task = resultSource.task;
        // The callback gets a wrapper around this service, and onComplete reads the Context
        // through it.
        ExchangeRateService exchangeRateService = new ExchangeRateService(this);
        task.getClass();
        // onComplete runs on the main-thread executor.
        MainThreadExecutor executor = Dispatchers.MAIN;
        CompletionEntry completionEntry = new CompletionEntry(executor, exchangeRateService);
        task.listeners.add(completionEntry);
        // Because this runs after the listener is added, a result that completed before
        // registration is still delivered.
        task.notifyIfComplete();

    }

    @Override
    public void onComplete(TaskResult task) {
        if (task.isSuccessful()) {
            com.google.firebase.firestore.f snapshot = (com.google.firebase.firestore.f) task.getResult();
            // A null c means the document was not found. That case is only logged, and the cached
            // rates stay unchanged.
            if (snapshot.c != null) {

                if (com.google.firebase.firestore.h_2.b.matcher("rates").find()) {
                    throw new IllegalArgumentException("Use FieldPath.of() for field names containing '~*/[]'.");
                }
                com.google.firebase.firestore.h_2 fieldPath = null;
                try {
                    fieldPath = com.google.firebase.firestore.h_2.a("rates".split("\\.", -1));
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("Invalid field path (rates). Paths must not be empty, begin with '.', end with '.', or contain '..'");
                }

                StoredDocument document = snapshot.c;
                Object rawRates = null;
                if (document != null) {
                    ValueMessage value = document.data.fieldValue(fieldPath.a);
                    if (value != null) {
                        // If the field is absent, rawRates stays null and Gson stores the string
                        // "null". The mode-0 constructor reads that back as an empty map.
                        rawRates = new EntryDao(27, snapshot.a).convertValue(value);
                    }
                }

                Map<String, Object> map = (Map<String, Object>) rawRates;

                Gson gson = new Gson();
                String json = gson.toJson(map);

                ExchangeRateService exchangeRateService = (ExchangeRateService)this.state;
                SharedPreferences prefs = ((Context)exchangeRateService.state).getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Rates and download time are written with two separate apply() calls. Another
                // thread can briefly see the new rates alongside the old timestamp.
                editor.putString("TASSI_DI_CAMBIO", json);
                editor.apply();


                // Milliseconds since the epoch.
                long value = new Date().getTime();


                SharedPreferences prefs2 = ((Context)exchangeRateService.state).getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putLong("DATA_DOWNLOAD_TASSI_DI_CAMBIO",value);
                editor2.apply();

                Log.d("TassiDiCambioRequest","Tassi di cambio salvati con successo nelle SharedPreferences.");

            } else {
                Log.d("TassiDiCambioRequest","Documento non trovato.");
            }

        }
        else {
            // Failures are only logged, and the previously cached rates remain in use.
            Log.d("TassiDiCambioRequest","Errore nel recupero del documento: ",task.getException());
        }
    }

}
