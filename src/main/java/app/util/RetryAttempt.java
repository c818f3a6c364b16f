/*
 * Carries different data depending on kind, and the payload, committed and size fields change
 * meaning with it. Kind 0 holds a FloatingActionButton. Kind 1 holds nothing. Kind 2 holds
 * CallOptions, a previous-attempt count and a transparent-retry flag for toString. Kind 3 holds an
 * ActionBarContextView and acts as its animation listener. add() treats payload as a growable
 * Object array in which committed marks a shared array that must be copied before a write.
 */
package app.util;

import auth.AuthProviderBase;

import compat.AnimationListener;

import describe.ToStringBuilder;

import support.FontCallback;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.grpc.CallOptions;

import java.util.Arrays;

public final class RetryAttempt implements AnimationListener {
    // Selects which role this instance plays; only kind 2 has a custom toString().
    public final int kind;
    public Object payload;
    public boolean committed;
    public int size;

    public RetryAttempt() {
        this.kind = 1;
    }

    public RetryAttempt(ActionBarContextView actionBarContextView) {
        this.kind = 3;
        this.payload = actionBarContextView;
        this.committed = false;
    }

    /**
     * A cancel sets committed, so the view is updated at the end only when the animation ran to
     * completion. The call passes size as its second argument.
     */
    @Override
    public void onEnd() {
        if (!this.committed) {
            ActionBarContextView actionBarContextView = (ActionBarContextView) this.payload;
            actionBarContextView.z = null;
            ActionBarContextView.b(actionBarContextView, this.size);
        }
    }

    @Override
    public void onCancel() {
        this.committed = true;
    }

    @Override
    public void onStart() {
        // Resets committed so a new run isn't treated as cancelled by an earlier onCancel.
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.payload;
        ActionBarContextView.a(actionBarContextView);
        this.committed = false;
    }

    public RetryAttempt(FloatingActionButton floatingActionButton) {
        this.kind = 0;
        this.committed = false;
        this.size = 0;
        this.payload = floatingActionButton;
    }

    /**
     * payload must already hold an Object[], or the cast throws ClassCastException. getClass() on
     * a null argument throws, so nulls are never stored.
     */
    public void add(Object o) {
        o.getClass();
        int required = this.size + 1;
        Object[] items = (Object[]) this.payload;
        int length = items.length;
        if (length < required) {
            // Grows by about half plus one; for example, with length 4 and size 4, required is 5
            // and the new capacity is 4 + 2 + 1 = 7.
            int newCapacity = length + (length >> 1) + 1;
            if (newCapacity < required) {
                int highestOneBit = Integer.highestOneBit(this.size);
                newCapacity = highestOneBit + highestOneBit;
            }
            // A negative capacity comes from int overflow and is clamped to Integer.MAX_VALUE.
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }
            this.payload = Arrays.copyOf(items, newCapacity);
            // A fresh copy from Arrays.copyOf is owned by this instance, so the shared marker is
            // cleared.
            this.committed = false;
        } else if (this.committed) {
            // The backing array is shared, so copy it before writing.
            this.payload = (Object[]) items.clone();
            this.committed = false;
        }
        Object[] array = (Object[]) this.payload;
        int index = this.size;
        this.size = index + 1;
        array[index] = o;
    }

    public RetryAttempt(CallOptions callOptions, int previousAttempts, boolean transparentRetry) {
        this.kind = 2;
        AuthProviderBase.requireNonNull("callOptions", callOptions);
        this.payload = callOptions;
        // For kind 2, size holds the previous-attempt count and committed holds the
        // transparent-retry flag.
        this.size = previousAttempts;
        this.committed = transparentRetry;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                ToStringBuilder helper = FontCallback.toStringHelper(this);
                helper.add("callOptions", (CallOptions) this.payload);
                helper.addInt(this.size, "previousAttempts");
                helper.addBoolean("isTransparentRetry", this.committed);
                return helper.toString();
            default:
                return super.toString();
        }
    }

}
