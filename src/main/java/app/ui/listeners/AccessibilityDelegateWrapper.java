/*
 * Supplies accessibility behaviour for several unrelated widgets from one delegate, with kind
 * choosing the branch each override takes and target holding the object that branch casts to. The
 * event override only adds a checked state. The node-info override adjusts dismissability,
 * checkability, a description or collection data. The action override intercepts dismiss or
 * forwards actions. Kind and target must match, because the branches cast target without checking
 * its type.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import m0.u_2;
import m0.x_2;

import app.recycler.RowHolder;

/** Accessibility delegate shared by several views; {@link #kind} selects the behaviour for {@link #target}. */
public final class AccessibilityDelegateWrapper extends Q.b_2 {
    public final int kind;
    public final Object target;

    public AccessibilityDelegateWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void c(View host, AccessibilityEvent event) {
        // Kind 2 lets the base fill the event first, then sets the event's checked state from the
        // button's x flag.
        switch (kind) {
            case 2:
                super.c(host, event);
                CheckableImageButton button = (CheckableImageButton) target;
                event.setChecked(button.x);
                break;
            default:
                super.c(host, event);
        }
    }

    @Override
    public void d(View host, R.i info) {
        AccessibilityNodeInfo node = info.a;

        switch (kind) {
            case 0:
                a.onInitializeAccessibilityNodeInfo(host, node);

                // Only a cancelable dialog advertises the dismiss action; otherwise the node is
                // marked not dismissable, matching g, which dismisses only when cancelable is
                // true.
                if (((CancelableDialog) target).cancelable) {
                    info.a(AccessibilityNodeInfo.ACTION_DISMISS);
                    info.a.setDismissable(true);
                } else {
                    info.a.setDismissable(false);
                }
                break;
            case 3:
                a.onInitializeAccessibilityNodeInfo(host, node);
                node.setCheckable(((NavigationMenuItemView) target).R);
                break;
            case 4:
                a.onInitializeAccessibilityNodeInfo(host, node);
                com.google.android.material.datepicker.j_2 picker = (com.google.android.material.datepicker.j_2) target;
                // The description is picked from two string resources by whether picker.C0 is
                // VISIBLE at the moment the node info is built.
                String dayItemDescription = picker.C0.getVisibility() == View.VISIBLE ? picker.t(2131886423) : picker.t(2131886421);
                info.j(dayItemDescription);
                break;
            default:
                // Kinds without their own case, such as 5, land here, and the item delegate in
                // wrapper.g fills the node instead of the base class.
                x_2 wrapper = (x_2) target;
                Q.b_2 itemDelegate = wrapper.g;
                itemDelegate.d(host, info);
                RecyclerView recyclerView = wrapper.f;

                RowHolder holder = RecyclerView.J(host);
                // The position is -1 when the host has no row holder or the holder has no L, and
                // that -1 is still passed to p.
                int position = holder != null && holder.L != null ? holder.L.G(holder) : -1;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof u_2) {
                    ((u_2) adapter).p(position);
                }
                break;
            case 2:
                a.onInitializeAccessibilityNodeInfo(host, node);
                CheckableImageButton button = (CheckableImageButton) target;
                node.setCheckable(button.y);
                node.setChecked(button.x);
                break;
            case 1:
                a.onInitializeAccessibilityNodeInfo(host, node);
                MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) target;

                // buttonIndex counts only earlier children that are MaterialButtons and for which
                // group.c(i) is true. Example: children [button, plain view, host] with c true for
                // the first button give 1. It stays -1 when host is not a MaterialButton or not a
                // direct child.
                int buttonIndex = -1;
                if (host instanceof MaterialButton) {
                    for (int i = 0, realButtonIndex = 0; i < group.getChildCount(); i++) {
                        if (group.getChildAt(i) == host) {
                            buttonIndex = realButtonIndex;
                            break;
                        }
                        if (group.getChildAt(i) instanceof MaterialButton && group.c(i)) {
                            realButtonIndex++;
                        }
                    }
                }

                info.i(R.h_2.a(((MaterialButton) host).I_3, 0, 1, buttonIndex, 1));
        }
    }

    @Override
    public boolean g(View host, int action, Bundle args) {
        switch (kind) {
            case 0:
                if (action == AccessibilityNodeInfo.ACTION_DISMISS && ((CancelableDialog) target).cancelable) {
                    ((CancelableDialog) target).cancel();
                    return true;
                }
                return super.g(host, action, args);
            case 5:
                // Kind 5 forwards every action to the same item delegate that filled its node in
                // d.
                return ((x_2) target).g.g(host, action, args);
            default:
                return super.g(host, action, args);
        }
    }
}
