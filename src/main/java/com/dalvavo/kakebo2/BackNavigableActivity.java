/*
 * Registers each resumed screen with BackNavigator, so that goBack finishes whichever of these
 * screens came to the front last.
 */
package com.dalvavo.kakebo2;

/**
 * The older screens' base activity: the screens' base activity that records itself with
 * BackNavigator when it is resumed.
 */
public class BackNavigableActivity extends activities.HostActivity {

    /** The shown screen is the one BackNavigator leaves. */
    @Override
    protected void onResume() {
        super.onResume();
        BackNavigator.onShown(this);
    }
}
