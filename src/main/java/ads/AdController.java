/*
 * Wraps one AdView that is built from the given context at construction and kept in a public final
 * field, so callers reach the view itself while this class only relays lifecycle calls.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdView;

/**
 * Holds the banner view of a calculator sheet and forwards the fragment's pause and resume to it.
 */
public final class AdController {
    public final AdView adView;

    public AdController(Context context) {
        this.adView = new AdView(context);
    }

    public void pause() {
        adView.pause();
    }

    public void resume() {
        adView.resume();
    }
}
