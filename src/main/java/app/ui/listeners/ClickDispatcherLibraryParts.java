package app.ui.listeners;

/*
 * Out of the build (pom <excludes>; the README names it). The kinds of ClickDispatcher that copied library internals and that nothing constructs, kept
 * verbatim as they stood there: Material's bottom-sheet touch-outside cancel, the Mobile Ads
 * overlay close, the navigation bar item click, the date picker's day/year toggle and
 * AppCompat's alert dialog button handler, with their imports; also the inlined Play Billing flow
 * parameters, PopupMenu helper and Toolbar collapse internals that the kept kinds now replace with
 * the public calls.
 * Nothing refers to this class. The code is kept as comments, part by part, under the first
 * commit's line numbers of the class it came from.
 */
final class ClickDispatcherLibraryParts {

    /* ClickDispatcher, first commit lines 21-21:
import app.category.CategoryDao;
    */

    /* ClickDispatcher, first commit lines 23-23:
import app.chat.ChatFragment;
    */

    /* ClickDispatcher, first commit lines 49-49:
import androidx.fragment.app.L;
    */

    /* ClickDispatcher, first commit lines 53-53:
import com.google.android.gms.internal.play_billing.zzco;
    */

    /* ClickDispatcher, first commit lines 69-72:
import n.v_2;

import o.X0_2;
import o.f1_2;
    */

    /* ClickDispatcher, first commit lines 97-102:
            case 0:
                cancelOnOutsideTouch((CancelableDialog) target);
                break;
            case 1:
                finishHost((ChatFragment) target);
                break;
    */

    /* ClickDispatcher, first commit lines 117-119:
                break;
            case 7:
                filterAdapterHolderOnClicked((C2.b_2) target, view);
    */

    /* ClickDispatcher, first commit lines 151-156:
            case 18:
                switchEntryMode((com.google.android.material.datepicker.j_2) target);
                break;
            case 19:
                dispatchDialogButton((h.h_2) target, view);
                break;
    */

    /* ClickDispatcher, first commit lines 161-161:
                ((m.a_2) target).a();
    */

    /* ClickDispatcher, first commit lines 167-197:
    }

    */
    /**
     * Cancels only when the dialog is cancelable, currently showing, and allowed to close on
     * outside touch. That last setting comes from the theme and is read once, then cached.
     */
    /*
    private static void cancelOnOutsideTouch(CancelableDialog dialog) {
        if (!dialog.cancelable) {
            return;
        }
        if (!dialog.isShowing()) {
            return;
        }
        // cancelOnTouchOutsideSet marks the cached value as filled, so later clicks skip
        // obtainStyledAttributes.
        if (!dialog.cancelOnTouchOutsideSet) {
            TypedArray a = dialog.getContext().obtainStyledAttributes(new int[] { android.R.attr.windowCloseOnTouchOutside });
            // A theme that does not define windowCloseOnTouchOutside counts as allowing it.
            dialog.cancelOnTouchOutside = a.getBoolean(0, true);
            // A TypedArray must be recycled after use; the value has already been copied out.
            a.recycle();
            dialog.cancelOnTouchOutsideSet = true;
        }
        if (dialog.cancelOnTouchOutside) {
            dialog.cancel();
        }
    }

    private static void finishHost(ChatFragment fragment) {
        fragment.state = 2;
        fragment.activity.finish();
    */

    /* ClickDispatcher, first commit lines 231-256:
            // An item of type play_pass_subs is exempt from both the same-type check and the
            // same-package check.
            if (list.size() > 1) {
                SkuDetails first = list.get(0);
                String type = first.a();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    SkuDetails other = list.get(i);
                    if (!type.equals("play_pass_subs") && !other.a().equals("play_pass_subs")
                            && !type.equals(other.a())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = first.b.optString("packageName");
                int size1 = list.size();
                for (int i = 0; i < size1; i++) {
                    SkuDetails other = list.get(i);
                    if (!type.equals("play_pass_subs") && !other.a().equals("play_pass_subs")
                            && !packageName.equals(other.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            b1.d_2 params = new b1.d_2();
            // params.a is true only when the first item has a non-empty packageName.
            params.a = !empty && !list.get(0).b.optString("packageName").isEmpty();
    */

    /* ClickDispatcher, first commit lines 262-265:
            params.b = new x3.c_2(10);
            params.d = new ArrayList<>(list);
            params.c = zzco.zzl();
            activity.billingClient.d(activity, params);
    */

    /* ClickDispatcher, first commit lines 275-279:
        f1_2 presenter = toolbar.j0;
        n.n_2 item = presenter == null ? null : presenter.v;
        if (item != null) {
            item.collapseActionView();
        }
    */

    /* ClickDispatcher, first commit lines 330-341:
            CategoryDao popup = new CategoryDao(context, view);
            popup.listener = adapter.parent;
            new m.h_2(context).inflate(2131623937, (n.l_2) popup.menu);
            v_2 helper = (v_2) popup.popupHelper;
            // On this path a null anchor e throws IllegalStateException instead of showing the
            // popup.
            if (!helper.b()) {
                if (helper.e == null) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                helper.d(0, 0, false, false);
            }
    */

    /* ClickDispatcher, first commit lines 358-364:
        }
    }

    private static void filterAdapterHolderOnClicked(R2.e_2 holder, View view) {
        n.n_2 i = ((R2.c_2) view).getItemData();
        if (!holder.b0.q(i, holder.a0, 0)) {
            i.setChecked(true);
    */

    /* ClickDispatcher, first commit lines 680-719:
        activity.chartSettings.chartType = activity.getResources().getResourceEntryName(id);
        activity.chartTypeButton.setIconResource(KakeboUtils.getDrawableIdOrDefault(activity, activity.chartSettings.chartType));
    }

    */
    /**
     * v0 toggles between 1 and 2; any other value is left unchanged.
     */
    /*
    private static void switchEntryMode(com.google.android.material.datepicker.j_2 dialog) {
        int i = dialog.v0;

        switch (i) {
            case 2:
                dialog.c0(1);
                break;
            case 1:
                dialog.c0(2);
                break;
        }
    }

    */
    /**
     * The clicked view is matched by identity against i, l and o. Only a match whose message is
     * non-null sends anything.
     */
    /*
    private static void dispatchDialogButton(h.h_2 controller, View view) {
        Message message = null;
        if (view == controller.i && controller.k != null) {
            // A copy is sent because a Message can be dispatched only once; the stored one stays
            // reusable for later clicks.
            message = Message.obtain(controller.k);
        } else if (view == controller.l && controller.n != null) {
            message = Message.obtain(controller.n);
        } else if (view == controller.o && controller.q != null) {
            message = Message.obtain(controller.q);
        }
        if (message != null) {
            message.sendToTarget();
        }
        // This runs on every click, even when no button matched.
        controller.F.obtainMessage(1, controller.b).sendToTarget();
    */
}
