/*
 * Adds only r(). It is final, so subclasses cannot change which fragment manager callers receive.
 */
package app.host;

import androidx.fragment.app.FragmentManager;

/**
 * The screens' base activity under the name the budget click handler casts to; r() is its
 * fragment manager.
 */
public class HostActivity extends app.base.HostActivity {

    public final FragmentManager r() {
        return getSupportFragmentManager();
    }
}
