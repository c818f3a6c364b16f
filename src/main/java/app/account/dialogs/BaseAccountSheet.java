/*
 * Adds a title resource and two values copied from the calculator fragment to the account sheets,
 * then exposes showValue under a final name that subclasses cannot override.
 */
package app.account.dialogs;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalvavo.kakebo2.R;

/**
 * Calculator sheet that edits a movement of an account. baseCurrency is the app's default
 * currency and overflowEnabled the premium flag, both read once in onCreate.
 */
public abstract class BaseAccountSheet extends BaseCalculatorFragment {
    /**
     * Defaults to the movement amount title, and a subclass can assign a different resource.
     */
    public int titleResId = R.string.movement_amount_title;
    public String baseCurrency;
    public boolean overflowEnabled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are copied once, after super.onCreate runs, and later changes to currencyCode or
        // adsDisabled are not seen here.
        baseCurrency = currencyCode;
        overflowEnabled = adsDisabled;
    }

    /**
     * Shows the amount being edited on the keypad display, so typing continues from it.
     */
    public final void updateValue() {
        showValue();
    }
}
