/*
 * Supplies the callback that the billing client needs when a purchase is acknowledged. The answer
 * needs no handling, because the premium state was set when the purchase was restored.
 */
package keyboard;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Receives the answer to acknowledging a purchase restored at start (PinActivity, kind 5). The
 * premium flag is set by the caller whatever the answer, so nothing is done with it.
 */
public final class PinKeyboardHelper implements AcknowledgePurchaseResponseListener {

    public final int kind;

    public PinKeyboardHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
