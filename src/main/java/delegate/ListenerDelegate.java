/*
 * Turns a failed consent update into a call on the consent listener. The FormError is not passed
 * on: its code and message are packed into a new ItemRecord, so the listener gets the same record
 * type as when the consent form is dismissed.
 */
package delegate;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.callbacks.ConsentStatusListener;
import records.ItemRecord;

/**
 * Failure listener of the consent update (ExchangeRateService.requestConsent, kind 13): the error's
 * code and message go to the listener, which logs them and goes on with the stored consent state.
 */
public final class ListenerDelegate implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final int kind;
    public final ConsentStatusListener listener;

    public ListenerDelegate(int kind, ConsentStatusListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        // Only the code and message are passed on, and a new record is built for each failure.
        listener.onConsentInfoUpdate(new ItemRecord(error.getErrorCode(), error.getMessage()));
    }
}
