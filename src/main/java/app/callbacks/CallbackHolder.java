package app.callbacks;

import androidx.fragment.app.L;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listener list is copy-on-write, so it can be iterated while entries are added or removed.
 * The L constructor starts disabled with kind 2, while the fragment one starts enabled.
 */
public final class CallbackHolder {

    public boolean enabled;
    public final CopyOnWriteArrayList listeners;

    public Object owner;

    public s5.g_2 callback;

    public int kind;

    public CallbackHolder(boolean enabled) {
        super();
        this.enabled = enabled;
        listeners = new CopyOnWriteArrayList();
    }

    public CallbackHolder(BaseAccountSheet fragment, int index) {
        this(true);
        this.kind = index;
        this.owner = fragment;
    }

    public CallbackHolder(L activity) {
        this(false);
        this.kind = 2;
        this.owner = activity;
    }

}
