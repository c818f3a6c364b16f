/*
 * Receives the ads SDK's initialization callback. The method body is empty, so the status is never
 * read and completion triggers nothing here.
 */
package app.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the ads SDK has started (MainStartupTask mode 1); the ads are loaded by mode 0, which
 * that task posts right after, so nothing is left to do here.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
