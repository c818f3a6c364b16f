package e;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

/**
 * An androidx ActivityResultLauncher of intents that hands each call to the launcher it holds
 * (the base of app.result.ActivityLauncher).
 */
public class h_2 extends ActivityResultLauncher<Intent> {
    public final ActivityResultLauncher<Intent> launcher;

    public h_2(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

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
