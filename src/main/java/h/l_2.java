package h;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.widget.Toolbar;

import app.bar.AuthProviderBase;
import app.result.ActivityLauncher;

/**
 * The screens' base activity under the short name most screens extend, with the short names they
 * call: A sets the toolbar, q is the action bar, m the back dispatcher, o registers a result
 * launcher, z is Up (overridable). It sits at the end of the HostActivity names, so a screen
 * extending it is every one of them.
 */
public class l_2 extends activities.HostActivity implements androidx.lifecycle.Y_2 {

    public final void A(Toolbar toolbar) {
        setToolbar(toolbar);
    }

    public final AuthProviderBase q() {
        return getBar();
    }

    public final OnBackPressedDispatcher m() {
        return getBackDispatcher();
    }

    public final ActivityLauncher o(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForResult(callback, contract);
    }

    @Override
    public boolean navigateUp() {
        return z();
    }

    public boolean z() {
        return super.navigateUp();
    }
}
