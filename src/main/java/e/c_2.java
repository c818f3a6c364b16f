package e;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * The activity result launcher a fragment registers, under its short name (a(intent) launches).
 */
public class c_2 extends h_2 {

    public c_2(ActivityResultLauncher<Intent> launcher) {
        super(launcher);
    }
}
