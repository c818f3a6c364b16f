/*
 * Forwards launch, unregister and getContract to the wrapped launcher. A caller holding this
 * subtype gets the wrapped launcher's contract and results.
 */
package app.result;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Starts the request of an activity result contract registered through HostActivity.registerForResult:
 * an ActivityResultLauncher of intents that hands each call to the launcher it holds.
 */
public class ActivityLauncher extends ActivityResultLauncher<Intent> {
    public final ActivityResultLauncher<Intent> launcher;

    public ActivityLauncher(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    /**
     * The inherited one-argument launch calls this with null options, so both forms reach the
     * wrapped launcher.
     */
    @Override
    public void launch(Intent input, ActivityOptionsCompat options) {
        launcher.launch(input, options);
    }

    @Override
    public void unregister() {
        launcher.unregister();
    }

    @Override
    public ActivityResultContract<Intent, ?> getContract() {
        return launcher.getContract();
    }
}
