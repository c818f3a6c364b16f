package b.c.c;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.dalvavo.kakebo2.BackNavigator;

import app.bar.AuthProviderBase;

/**
 * The older screens' base activity under its short name (an AppCompatActivity): T sets the
 * toolbar, P is the action bar, S is Up (overridable), O the delegate. It extends the current
 * screens' base, so it is the same activity under another name.
 */
public class l extends activities.HostActivity {

    public final void T(Toolbar toolbar) {
        setToolbar(toolbar);
    }

    public final AuthProviderBase P() {
        return getBar();
    }

    public final Delegate O() {
        return new Delegate(getDelegate());
    }

    @Override
    public boolean navigateUp() {
        return S();
    }

    public boolean S() {
        return super.navigateUp();
    }

    /** The shown screen is the one BackNavigator leaves. */
    @Override
    protected void onResume() {
        super.onResume();
        BackNavigator.onShown(this);
    }

    /** The AppCompat delegate under its short name: u requests a window feature. */
    public static final class Delegate {
        public final AppCompatDelegate delegate;

        Delegate(AppCompatDelegate delegate) {
            this.delegate = delegate;
        }

        public boolean u(int featureId) {
            return delegate.requestWindowFeature(featureId);
        }
    }
}
