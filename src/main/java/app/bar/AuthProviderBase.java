/*
 * Wraps one ActionBar and gives the same settings several method names, all ending in a few
 * ActionBar calls, so screens written against different names can share one object.
 */
package app.bar;

import androidx.appcompat.app.ActionBar;

/**
 * A screen's action bar, as HostActivity.getBar gives it.
 */
public final class AuthProviderBase {

    public final ActionBar bar;

    public AuthProviderBase(ActionBar bar) {
        this.bar = bar;
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        // setDisplayHomeAsUpEnabled turns the up arrow on or off on the home button.
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void showHomeIndicator() {
        // This only ever enables the home button, and this class has no call that disables it
        // again.
        bar.setHomeButtonEnabled(true);
    }

    /** Short names of the same calls: f0 setHomeAsUpEnabled, g0 showHomeIndicator, h0 hides the title. */
    public void f0(boolean enabled) {
        setHomeAsUpEnabled(enabled);
    }

    public void g0() {
        showHomeIndicator();
    }

    public void h0() {
        // The title is only hidden here, and this class offers no call that shows it again.
        bar.setDisplayShowTitleEnabled(false);
    }

    /** The older screens' names: m setHomeAsUpEnabled, n shows the home icon. */
    public void m(boolean enabled) {
        setHomeAsUpEnabled(enabled);
    }

    public void n(boolean enabled) {
        // Unlike m, this toggles the home icon itself rather than the up arrow.
        bar.setDisplayShowHomeEnabled(enabled);
    }
}
