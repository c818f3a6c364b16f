package com.dalvavo.kakebo2.util;


import app.callbacks.ConsentStatusListener;




import delegate.ListenerDelegate;

import app.account.dialogs.ChoiceWrapper;


import handlers.ActivityCallback;





import com.google.android.ump.ConsentDebugSettings;



import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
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
public final class ExchangeRateService implements OnCompleteListener<DocumentSnapshot> {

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
                this.state = UserMessagingPlatform.getConsentInformation(context);
                return;
            default: {
                SharedPreferences preferences = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
                // A missing key falls back to "{}", which gives an empty map, so every conversion
                // then uses rate 1.0.
                String json = preferences.getString("TASSI_DI_CAMBIO", "{}");

                Map<String, Double> rates = new HashMap<>();
                Gson gson = new Gson();
                Map<String, Double> loaded = gson.fromJson(json, new ExchangeRateType().getType());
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

    /**
     * Richiede aggiornamento consenso.
     */
    public void requestConsent(MainActivity activity, ConsentStatusListener listener) {

        // Needs an instance built in mode 1, because state is cast to ConsentInformation below.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("ABCDEF012345").build();

        ConsentRequestParameters requestParameters = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings).build();
        ConsentInformation consentInfo = (ConsentInformation) state;
        ActivityCallback successCallback = new ActivityCallback(activity, 6, listener);
        ListenerDelegate failureCallback = new ListenerDelegate(13, listener);
        // The request runs in the consent SDK, so the outcome reaches the listener through the
        // two callbacks, not through this method.
        consentInfo.requestConsentInfoUpdate(activity, requestParameters, successCallback, failureCallback);
    }

    /**
     * Resolves the default Firestore instance and reads the latest exchange-rate document,
     * delivering the result to {@link #onComplete}.
     */
    public void listenForRates() {
        // Call this only on an instance whose state is a Context, because onComplete casts it to
        // one.
        // The callback gets a wrapper around this service, and onComplete reads the Context
        // through it.
        ExchangeRateService exchangeRateService = new ExchangeRateService(this);
        // onComplete runs on the main thread.
        FirebaseFirestore.getInstance().collection("tassi_di_cambio").document("ultimi_tassi_di_cambio").get()
                .addOnCompleteListener(exchangeRateService);
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot snapshot = task.getResult();
            // A missing document is only logged, and the cached rates stay unchanged.
            if (snapshot.exists()) {

                // If the field is absent, rawRates stays null and Gson stores the string
                // "null". The mode-0 constructor reads that back as an empty map.
                Object rawRates = snapshot.get("rates");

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
