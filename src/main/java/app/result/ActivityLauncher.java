package app.result;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Starts the request of an activity result contract registered through HostActivity.registerForResult.
 */
public class ActivityLauncher extends e.h_2 {

    public ActivityLauncher(ActivityResultLauncher<Intent> launcher) {
        super(launcher);
    }
}
