/*
 * Stand-in for the UMP SDK's ConsentForm: the stand-in SDK has no form to show, only the listener
 * told when a form would have been dismissed.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
