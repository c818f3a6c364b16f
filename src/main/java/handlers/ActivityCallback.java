/*
 * Called when the consent information has updated. It asks the UMP library to show the consent
 * form, which the library does only when one is required. When the form is dismissed, or is not
 * needed, the outcome goes through an EventDispatcher to the listener, with null meaning no error.
 */
package handlers;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.callbacks.ConsentStatusListener;
import com.dalvavo.kakebo2.util.EventDispatcher;
import records.ItemRecord;

/**
 * Success listener of the consent update (ExchangeRateService.requestConsent, kind 6): the consent
 * form is shown when one is required, and its dismissal (error or none) goes through an
 * EventDispatcher to the listener.
 */
public final class ActivityCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final Activity activity;
    public final int kind;
    public final ConsentStatusListener listener;

    public ActivityCallback(Activity activity, int kind, ConsentStatusListener listener) {
        this.activity = activity;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The dispatcher is made for each success and wraps the listener that gets the form's
        // outcome.
        EventDispatcher dispatcher = new EventDispatcher(listener);
        // A null formError (no error) is passed as null; otherwise its code and message become an
        // ItemRecord, as in the failure path.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError ->
                dispatcher.dispatch(formError == null ? null : new ItemRecord(formError.getErrorCode(), formError.getMessage())));
    }
}
