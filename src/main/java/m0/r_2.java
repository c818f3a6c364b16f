package m0;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * PreferenceFragmentCompat under its short name, with the short member names the settings screen
 * calls: b0 builds the preferences (onCreatePreferences), K runs on resume, a0 finds a preference,
 * R registers a result launcher, T requireContext, S requireActivity, s getResources, Z starts an
 * activity, n the child and r the parent fragment manager. W is the old "super was called" flag.
 */
public abstract class r_2 extends PreferenceFragmentCompat {
    public boolean W;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        b0(rootKey);
    }

    public abstract void b0(String rootKey);

    @Override
    public void onResume() {
        super.onResume();
        K();
    }

    public void K() {
    }

    public final <T extends Preference> T a0(CharSequence key) {
        return findPreference(key);
    }

    public final ActivityResultLauncher<Intent> R(ActivityResultCallback<ActivityResult> callback, ActivityResultContract<Intent, ActivityResult> contract) {
        return registerForActivityResult(contract, callback);
    }

    public final android.content.Context T() {
        return requireContext();
    }

    public final FragmentActivity S() {
        return requireActivity();
    }

    public final Resources s() {
        return getResources();
    }

    public final void Z(Intent intent) {
        startActivity(intent);
    }

    public final FragmentManager n() {
        return getChildFragmentManager();
    }

    public final FragmentManager r() {
        return getParentFragmentManager();
    }
}
