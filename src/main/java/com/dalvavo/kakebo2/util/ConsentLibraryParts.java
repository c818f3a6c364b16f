/*
 * Prepares and sends a consent information request for an activity. It builds debug settings,
 * wraps them as request parameters and raises a request flag on the consent state under its lock.
 * It then hands a runner, carrying the activity, the parameters and both callbacks, to the consent
 * manager's executor.
 */
package com.dalvavo.kakebo2.util;

/*
 * Out of the build (pom <excludes>; the README names it). The parts of ExchangeRateService's consent
 * request that copied the UMP consent SDK's internals (the consent information behind
 * getConsentInformation, the debug settings and request parameters builders, the request flag and
 * the executor that runs requestConsentInfoUpdate), kept verbatim as they stood there.
 * ExchangeRateService now calls the UMP stand-in in stubs/. Nothing refers to this class.
 */
final class ConsentLibraryParts {

    // ExchangeRateService imports
    void imports() {
import runners.ConsentRequestRunner;
import com.google.android.gms.internal.ads.m0_2;
import com.google.android.gms.internal.ads.zt;
import com.google.android.gms.internal.consent_sdk.B_2;
import com.google.android.gms.internal.consent_sdk.H_2;
    }

    // ExchangeRateService(Context, 1)
    void ExchangeRateService_mode1() {
                // state receives the consent information from the manager found for this context;
                // requestConsent casts it back later.
                this.state = (H_2) ((B_2) com.google.android.gms.internal.consent_sdk.b_2.g(context).A).zza();
    }

    // ExchangeRateService.requestConsent
    void requestConsent() {
        // Needs an instance built in mode 1, because state is cast to H_2 below.
        zt debugBuilder = new zt(activity, 10);
        ((ArrayList) debugBuilder.u).add("ABCDEF012345");
        // The debug settings carry the single test device id added to the builder's list just
        // above.
        m0_2 debugSettings = debugBuilder.b();

        EntryDao eventMapper = new EntryDao(29, false);
        eventMapper.payload = debugSettings;
        // The debug settings reach the request parameters through the payload of eventMapper.
        ChoiceWrapper requestParameters = new ChoiceWrapper(eventMapper);
        H_2 consentInfo = (H_2) state;
        // The flag is written while holding the lock on consentInfo.c.
        synchronized (consentInfo.c) {
            // The flag is set before the runner is queued.
            consentInfo.d = true;
        }
        com.google.android.gms.internal.consent_sdk.b_2 consentManager = consentInfo.b;
        // getClass() fails with NullPointerException when consentManager is null, before anything
        // is queued.
        consentManager.getClass();
        // The request runs on consentManager.w, so the outcome reaches the listener through the
        ConsentRequestRunner requestRunner = new ConsentRequestRunner(consentManager, activity, requestParameters, successCallback, failureCallback, 4, false);
        ((com.google.android.gms.internal.consent_sdk.t_2) consentManager.w).execute(requestRunner);
    }
}
