package app.callbacks;

import android.util.Log;

import com.google.android.gms.internal.consent_sdk.H_2;
import com.dalvavo.kakebo2.MainActivity;
import consent.ConsentUpdateListener;
import records.ItemRecord;

/** Listener for consent status update requests in MainActivity. */
public final class ConsentStatusListener implements ConsentUpdateListener {

    public final MainActivity activity;

    public ConsentStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdate(ItemRecord requestConsentError) {
        // Status stays 1 when info is not ready or the stored value is "UNKNOWN".
        int status = 1;
        final MainActivity activity = this.activity;
        // A consent error is only logged. Processing continues with whatever state is stored.
        if (requestConsentError != null) {
            Log.w("MainActivity", requestConsentError.code + ": " + requestConsentError.label);
        }

        // Initialize Ads SDK
        if (((H_2) activity.consentManager.consentInfo).a() && !activity.consentRequested.getAndSet(true)) {
            (new Thread(new MainStartupTask(activity, 1))).start();
        }

        final H_2 info = (H_2) activity.consentManager.consentInfo;
        boolean ready;
        // Flag d is read under lock c.
        synchronized (info.c) {
            ready = info.d;
        }
        if (ready) {
            // "NOT_REQUIRED" maps to 2 and "REQUIRED" maps to 3. Any other stored string except
            // "UNKNOWN" throws IllegalArgumentException.
            String value = info.a.b.getString("privacy_options_requirement_status", "UNKNOWN");
            if (value == null) {
                throw new NullPointerException("Name is null");
            }
            if (!value.equals("UNKNOWN")) {
                if (value.equals("NOT_REQUIRED")) {
                    status = 2;
                } else {
                    if (!value.equals("REQUIRED")) {
                        throw new IllegalArgumentException("No enum constant com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus."
                                .concat(value));
                    }
                    status = 3;
                }
            }
        }

        // Show privacy options if required
        if (status != 3) return;
        // The options menu is rebuilt only when privacy options are required (status 3).
        activity.invalidateOptionsMenu();
    }
}
