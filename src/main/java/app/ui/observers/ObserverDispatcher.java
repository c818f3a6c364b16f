/*
 * Passes kind, target and flag unchanged to FlaggedObserver and adds no behaviour of its own.
 */
package app.ui.observers;

import app.observers.FlaggedObserver;

/**
 * The account-list observer of the pickers under the name GirocontoPickerDialog uses.
 */
public final class ObserverDispatcher extends FlaggedObserver {
    public ObserverDispatcher(int kind, Object target, boolean flag) {
        super(kind, target, flag);
    }
}
