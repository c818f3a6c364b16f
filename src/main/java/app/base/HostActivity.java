/*
 * Gives screens shortcuts over AppCompatActivity: result registration wrapped in ActivityLauncher,
 * toolbar setup, the action bar wrapped in AuthProviderBase, and the back dispatcher. Up
 * navigation runs from onSupportNavigateUp through navigateUp, so a subclass overrides navigateUp
 * and calls super to keep the default behaviour.
 */
package app.base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.bar.AuthProviderBase;
import app.result.ActivityLauncher;

/**
 * Base of the app's screens: an AppCompatActivity with its toolbar as action bar, result launchers
 * and an overridable Up navigation.
 */
public class HostActivity extends AppCompatActivity {

    /** Registers a result callback; the returned ActivityLauncher starts the contract's request. */
    public final ActivityLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        // As with registerForActivityResult, this must be called before the activity is started,
        // so call it during creation.
        return new ActivityLauncher(registerForActivityResult(contract, callback));
    }

    public final void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The action bar, or null when the screen has none. */
    public final AuthProviderBase getBar() {
        // A new wrapper is created on every call.
        return getSupportActionBar() == null ? null : new AuthProviderBase(getSupportActionBar());
    }

    public final OnBackPressedDispatcher getBackDispatcher() {
        return getOnBackPressedDispatcher();
    }

    /** Up in the action bar; screens override it to act before leaving. */
    public boolean navigateUp() {
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navigateUp();
    }
}
