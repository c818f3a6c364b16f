/*
 * Base for per-view tag values that subclasses read, write and compare. setTagValue hands the
 * value to applyTagValue on API levels at or above minApiLevel. On older levels it stores the
 * value as a view tag under tagKey. When the value has changed, it makes sure the view has an
 * accessibility helper installed.
 */
package app.compat;

import android.os.Build;
import android.view.View;

import app.state.StateHolder;

import java.nio.ByteBuffer;

public abstract class TagHandler {
    public int tagKey;
    public int minApiLevel;
    public int valueLength;
    public Object tagData;

    /**
     * Creates the shared StateHolder on first use; the int constructor leaves it untouched.
     */
    public TagHandler() {
        if (StateHolder.instance == null) {
            StateHolder.instance = new StateHolder(11);
        }
    }

    public TagHandler(int minApiLevel) {
        this.minApiLevel = minApiLevel;
    }

    public abstract Object getTagValue(View view);

    public abstract void applyTagValue(View view, Object value);

    public abstract boolean isSameValue(Object oldValue, Object newValue);

    /**
     * Reads at offset minApiLevel + index with tagData as a ByteBuffer; any index at or past
     * valueLength gives 0.
     */
    public int readShort(int index) {
        // Return the short value from supplied field location
        return (index < valueLength) ? ((ByteBuffer) tagData).getShort(minApiLevel + index) : 0;
    }

    public void setTagValue(View view, Object value) {
        if (Build.VERSION.SDK_INT >= minApiLevel) {
            applyTagValue(view, value);
            return;
        }

        // Take the old value
        Object oldValue = null;
        if (Build.VERSION.SDK_INT >= minApiLevel) {
            oldValue = getTagValue(view);
        } else {
            // The tag counts as the old value only when it is an instance of the Class held in
            // tagData; anything else is treated as null.
            Object tag = view.getTag(tagKey);
            if (((Class<?>) tagData).isInstance(tag)) {
                oldValue = tag;
            }
        }

        // An unchanged value leaves the tag, delegate and importance untouched.
        if (!isSameValue(oldValue, value)) {
            // A DelegateAdapter's helper is reused, any other platform delegate is wrapped, and a
            // view with no delegate gets a fresh AccessibilityHelper.
            View.AccessibilityDelegate platformDelegate = ViewSupport.getAccessibilityDelegate(view);
            AccessibilityHelper delegate;
            if (platformDelegate == null) {
                delegate = null;
            } else if (platformDelegate instanceof DelegateAdapter) {
                delegate = ((DelegateAdapter) platformDelegate).helper;
            } else {
                delegate = new AccessibilityHelper(platformDelegate);
            }
            if (delegate == null) {
                delegate = new AccessibilityHelper();
            }
            ViewSupport.setAccessibilityDelegate(view, delegate);
            view.setTag(tagKey, value);
            ViewSupport.setImportantForAccessibility(view, valueLength);
        }
    }
}
