package e;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

/**
 * androidx ActivityResultLauncher under its short name: a(intent) is launch(intent).
 */
public class h_2 extends ActivityResultLauncher<Intent> {
    public final ActivityResultLauncher<Intent> launcher;

    public h_2(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    public final void a(Intent intent) {
        launcher.launch(intent);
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
