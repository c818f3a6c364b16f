/*
 * Has a single abstract method, so callers may pass a lambda or method reference.
 */
package consent;

import records.ItemRecord;

/**
 * Told when the ads consent request is over: error is null when it succeeded, else the form
 * error's code and message.
 */
public interface ConsentUpdateListener {
    void onConsentInfoUpdate(ItemRecord error);
}
