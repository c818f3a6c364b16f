package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * A fragment's activity result launcher under its short name: a(intent) launches.
 */
public final class m_2 extends e.c_2 {

    public m_2(ActivityResultLauncher<Intent> launcher) {
        super(launcher);
    }
}
