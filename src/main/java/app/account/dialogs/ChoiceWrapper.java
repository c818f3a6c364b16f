package app.account.dialogs;

import D3.m0_2;

import android.app.Application;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.A5_2;
import com.google.android.gms.internal.ads.Xb;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.play_billing.Z_2;
import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.util.EventDispatcher;
import com.dalvavo.kakebo2.util.KakeboUtils;

import app.model.Plan;
import app.ui.listeners.ClickDispatcher;
import app.util.SortComparator;

import io.grpc.internal.J0_2;
import io.grpc.internal.Q0_2;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import o.I0_2;
import o.h1_2;

/**
 * Each method casts target to the one type it expects, so kind and target must match the behaviour
 * being called; a mismatch surfaces as a ClassCastException at the first cast.
 */
public final class ChoiceWrapper implements androidx.lifecycle.B_2, e.b_2, f3.a_2, a0.g_2, c2.i, n.j_2, Q0_2, v2.a_2 {
    // Selects which of the combined behaviours this instance performs.
    public final int kind;
    public Object target;

    /**
     * Nothing checks that kind and target fit together; the caller is responsible for the pair.
     */
    public ChoiceWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void onMenuEvent(n.l_2 menu) {
    }

    @Override
    public final Object a(r5.p_2 block, l5.c_2 continuation) {
        d0.c_2 wrapped = new d0.c_2(block, null);
        return ((a0.F_2) this.target).a(wrapped, continuation);
    }

    @Override
    public final void accept(Object clientObject, Object completionObject) {
        try {
            d2.e_2 client = (f2.d_2) clientObject;
            v2.h_2 completion = (v2.h_2) completionObject;
            A5_2 service = (f2.a_2) client.t();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.w);
            int flag = n2.a_2.a;
            d2.m_2 request = (d2.m_2) this.target;
            // A leading int of 0 marks a null request; 1 is followed by the request's own parcel
            // data.
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY: the call returns without waiting for the remote
                // side and has no reply parcel, hence null.
                service.v.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // Completion is signalled as soon as the one-way call is sent, not when the remote
            // side has handled it.
            completion.b(null);
        } catch (Throwable th) {
            // Checked exceptions such as RemoteException propagate unchanged instead of being
            // wrapped.
            throw rethrow(th);
        }
    }

    /**
     * Groups parent paths by collection id. Returns false for a parent already recorded under that
     * id, leaving the map unchanged. Target must be the HashMap built by the int-only constructor.
     */
    public final boolean registerPath(X3.m_2 path) {
        // An even segment count fails here, before anything is recorded.
        m0_2.A(path.u.size() % 2 == 1, "Expected a collection path.");
        String collectionId = path.e();
        X3.m_2 parentPath = (X3.m_2) path.i();
        HashMap hashMap = (HashMap) this.target;
        HashSet hashSet = (HashSet) hashMap.get(collectionId);
        // The set for an id is created on first use.
        if (hashSet == null) {
            hashSet = new HashSet();
            hashMap.put(collectionId, hashSet);
        }
        return hashSet.add(parentPath);
    }

    @Override
    public final void c(Object obj) {
        e.a_2 result = (e.a_2) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        proxyBillingActivityV2.getClass();
        Intent intent = result.v;
        // The response code is read from the intent, and a null intent is passed through as-is. It
        // is forwarded before the result code is checked, so the receiver hears about failures
        // too.
        int responseCode = Z_2.c(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.Q;
        // With no receiver the result is dropped, but the activity still finishes below.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.u;
        // Only a result code of -1 (Activity.RESULT_OK) together with a response code of 0 goes
        // unlogged.
        if (resultCode != -1 || responseCode != 0) {
            Z_2.f("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public final void d(F3.a_2 item) {
        ((EventDispatcher) this.target).dispatch(item);
    }

    /**
     * If the target has an entry with b set, the answer comes from that entry alone. Otherwise the
     * key sets of every view registered for the target are merged, and keys with no view are
     * skipped.
     */
    public final L3.e_2 computeSelection(int targetId) {
        U3.z_2 state = ((com.google.android.gms.internal.consent_sdk.b_2) this.target).d();
        U3.y_2 entry = (U3.y_2) state.g.get(targetId);
        L3.e_2 result;
        if (entry != null && entry.b) {
            result = X3.h_2.w.a(entry.a);
        } else {
            result = X3.h_2.w;
            HashMap keysByTarget = state.d;
            if (keysByTarget.containsKey(targetId)) {
                for (U3.v_2 key : (List<U3.v_2>) keysByTarget.get(targetId)) {
                    HashMap views = state.c;
                    if (views.containsKey(key)) {
                        L3.e_2 other = ((U3.x_2) views.get(key)).c.e;
                        // Swapping keeps the iteration over the smaller set. With sizes 3 and 1000
                        // that is 3 insertions instead of 1000. On equal sizes the current result
                        // is iterated.
                        if (result.u.size() >= other.u.size()) {
                            L3.e_2 swap = other;
                            other = result;
                            result = swap;
                        }
                        // Merge the smaller set into the larger one.
                        L3.d_2 entries = (L3.d_2) result.iterator();
                        while (((Iterator) entries.v).hasNext()) {
                            other = other.a(entries.next());
                        }
                        result = other;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final Object g(v2.o_2 task) {
        oj client = (oj) this.target;
        // Only a task that fails both checks and carries a b2.d_2 exception is rewritten; anything
        // else is returned untouched.
        if (!task.j() && !task.d) {
            Exception exception = task.g();
            if (exception instanceof b2.d_2) {
                int statusCode = ((b2.d_2) exception).u.u;
                // Codes 43001, 43002, 43003 and 17 fall back to the client's own task, while 43000
                // and 15 become failed tasks with readable messages. Any other code keeps the
                // original task.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        task = Q5.a_2.y(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    } else if (statusCode == 15) {
                        task = Q5.a_2.y(new Exception("The operation to get app set ID timed out. Please try again later."));
                    }
                } else {
                    task = ((m2.e_2) client.w).d();
                }
            }
        }
        return task;
    }

    @Override
    public final D5.b_2 getData() {
        return ((a0.F_2) this.target).w;
    }

    public final void addEventListener(r3.b_2 listener) {
        g0_2 measurement = (g0_2) this.target;
        measurement.getClass();
        ArrayList arrayList = measurement.e;
        com.google.android.gms.internal.measurement.e0_2 wrapper;
        // The duplicate check and the add happen under one lock, so two concurrent registrations
        // of equal listeners cannot both be added.
        synchronized (arrayList) {
            for (int index = 0; index < measurement.e.size(); index++) {
                if (listener.equals(((Pair) measurement.e.get(index)).first)) {
                    Log.w(measurement.a, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new com.google.android.gms.internal.measurement.e0_2(listener);
            measurement.e.add(new Pair(listener, wrapper));
        }
        // Registration runs outside the lock. A direct call is tried first; when it is absent or
        // throws one of the listed exceptions, the wrapper is queued through f instead. A
        // successful direct call returns early, so the wrapper is never registered twice.
        if (measurement.i != null) {
            try {
                measurement.i.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException exception) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        measurement.f(new o0_2(measurement, wrapper));
    }

    /**
     * Rebuilds a type recursively. Type variables are resolved through the table, and
     * parameterized, array and wildcard types are rebuilt from canonical parts. Anything else,
     * such as a plain Class, is returned as-is.
     */
    public final Type canonicalType(Type type) {
        // Throws NullPointerException on a null type before any branch runs.
        type.getClass();
        if (type instanceof TypeVariable) {
            TypeVariable typeVariable = (TypeVariable) type;
            T1.a_2 typeTable = (T1.a_2) this.target;
            typeTable.getClass();
            return typeTable.m(typeVariable, new com.google.common.reflect.e_2(typeVariable, typeTable));
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type ownerType = parameterizedType.getOwnerType();
            // Top-level types have no owner and take the branch below with a computed owner.
            Type resolvedOwner = ownerType == null ? null : canonicalType(ownerType);
            Class rawType = (Class) canonicalType(parameterizedType.getRawType());
            Type[] arguments = canonicalTypes(parameterizedType.getActualTypeArguments());
            com.google.common.base.i joiner = com.google.common.reflect.I_2.a;
            if (resolvedOwner == null) {
                return new com.google.common.reflect.E_2(com.google.common.reflect.u_2.u.a(rawType), rawType, arguments);
            }
            H4.u_2.i(rawType, "Owner type for unenclosed %s", rawType.getEnclosingClass() != null);
            return new com.google.common.reflect.E_2(resolvedOwner, rawType, arguments);
        }
        if (type instanceof GenericArrayType) {
            return com.google.common.reflect.I_2.b(canonicalType(((GenericArrayType) type).getGenericComponentType()));
        }
        if (!(type instanceof WildcardType)) {
            return type;
        }
        WildcardType wildcardType = (WildcardType) type;
        Type[] lowerBounds = wildcardType.getLowerBounds();
        Type[] upperBounds = wildcardType.getUpperBounds();
        // Lower bounds come first, matching the constructor's argument order.
        return new com.google.common.reflect.H_2(canonicalTypes(lowerBounds), canonicalTypes(upperBounds));
    }

    @Override
    public final boolean j(n.l_2 menu, MenuItem menuItem) {
        // Kind 19 never reports a click as handled, and kind 27 notifies its listener but still
        // reports it unhandled.
        switch (this.kind) {
            case 19:
                return false;
            case 26: {
                o.n_2 menuItemClickListener = ((ActionMenuView) this.target).U;
                boolean handled = false;
                if (menuItemClickListener != null) {
                    Toolbar toolbar = (Toolbar) ((i1.e_2) menuItemClickListener).v;
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added during
                    // dispatch are not consulted for this click.
                    Iterator it = ((CopyOnWriteArrayList) toolbar.d0.v).iterator();
                    int consumed;
                    while (true) {
                        if (!it.hasNext()) {
                            consumed = 0;
                            break;
                        }
                        // The first provider that consumes the item wins; later providers are not
                        // called.
                        if (((androidx.fragment.app.D_2) it.next()).a.o()) {
                            consumed = 1;
                            break;
                        }
                    }
                    boolean selected;
                    if (consumed != 0) {
                        selected = true;
                    } else {
                        h1_2 toolbarListener = toolbar.f0;
                        // Feature id 0 is Window.FEATURE_OPTIONS_PANEL.
                        selected = toolbarListener != null ? ((h.N_2) toolbarListener).a.j.u.onMenuItemSelected(0, menuItem) : false;
                    }
                    if (selected) {
                        handled = true;
                    }
                    return handled;
                }
                return handled;
            }
            case 27: {
                I0_2 clickListener = (I0_2) ((S4.i) this.target).y;
                if (clickListener != null) {
                    clickListener.onMenuItemClick(menuItem);
                }
                return false;
            }
            default: {
                ChoiceWrapper callback = ((Toolbar) this.target).l0;
                return false;
            }
        }
    }

    @Override
    public final void k(n.l_2 menu) {
        switch (this.kind) {
            case 19: {
                h.O_2 actionBar = (h.O_2) this.target;
                // 108 is AppCompat's FEATURE_SUPPORT_ACTION_BAR. An open menu is reported closed.
                // Otherwise it is opened only if onPreparePanel agrees.
                boolean open = actionBar.i.a.p();
                h.B_2 windowCallback = actionBar.j;
                if (open) {
                    windowCallback.onPanelClosed(108, menu);
                } else if (windowCallback.onPreparePanel(0, null, menu)) {
                    windowCallback.onMenuOpened(108, menu);
                }
                return;
            }
            case 26: {
                n.j_2 menuCallback = ((ActionMenuView) this.target).P;
                if (menuCallback != null) {
                    menuCallback.k(menu);
                }
                return;
            }
            case 27:
                break;
            default: {
                Toolbar toolbar = (Toolbar) this.target;
                ActionMenuView actionMenuView = toolbar.u;
                o.k_2 presenter = actionMenuView.N;
                // Providers are notified only when there is no presenter or e() returns false. The
                // toolbar's own callback below is called either way.
                if (presenter == null || !presenter.e()) {
                    for (androidx.fragment.app.D_2 provider : (CopyOnWriteArrayList<androidx.fragment.app.D_2>) toolbar.d0.v) {
                        provider.a.s();
                    }
                }
                ChoiceWrapper callback = toolbar.l0;
                if (callback != null) {
                    callback.k(menu);
                }
                break;
            }
        }
    }

    /**
     * Returns a new array in the same order and never writes to the input; an empty array gives an
     * empty array.
     */
    public final Type[] canonicalTypes(Type[] types) {
        Type[] resolved = new Type[types.length];
        for (int index = 0; index < types.length; index++) {
            resolved[index] = canonicalType(types[index]);
        }
        return resolved;
    }

    public final void setEnabled(boolean enabled) {
        J0_2 transport = (J0_2) this.target;
        transport.a0.h(transport.G, enabled);
    }

    public final void startCall(io.grpc.Y_2 headers, byte[] payload) {
        f5.b_2.c();
        try {
            // The path is "/" plus the method name; a payload is appended as a query string and q
            // records that this happened.
            String path = "/" + (String) ((a5.j_2) this.target).j.x;
            if (payload != null) {
                ((a5.j_2) this.target).q = true;
                path = path + "?" + j3.e_2.c.c(payload);
            }
            // Headers are written while holding the stream's lock.
            synchronized (((a5.j_2) this.target).n.w) {
                a5.i.k(((a5.j_2) this.target).n, headers, path);
            }
        } catch (Throwable th) {
            // If the closing step fails during error handling, that error is attached as
            // suppressed so the original failure is the one rethrown.
            try {
                f5.b_2.a.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        f5.b_2.a.getClass();
    }

    @Override
    public final void r(Object obj) {
        switch (this.kind) {
            case 0:
                CategoryPickerDialog categoryPickerDialog = (CategoryPickerDialog) this.target;
                categoryPickerDialog.items = (List) obj;
                KakeboUtils.applyCollapseToFilters(categoryPickerDialog.T(), categoryPickerDialog.items);
                // Each emission rebuilds the chips from scratch, so no stale chips survive a list
                // change.
                categoryPickerDialog.chipGroup.removeAllViews();
                for (Plan plan : (List<Plan>) categoryPickerDialog.items) {
                    // Only plans of the current movement type are shown, and the currently
                    // selected category is left out.
                    if (plan.account.typeId == categoryPickerDialog.movementType && plan.account.sortOrder != categoryPickerDialog.selectedCategoryId) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) categoryPickerDialog.inflater.inflate(R.layout.category_chip_layout, null);
                        Chip chip = (Chip) constraintLayout.findViewById(R.id.category_chip);
                        ImageView imageView = (ImageView) constraintLayout.findViewById(R.id.locked_chip);
                        // Each inflation of the shared layout gets fresh ids, so chips in one
                        // group never share an id.
                        imageView.setId(View.generateViewId());
                        // 0 is View.VISIBLE and 8 is View.GONE; locked accounts show the lock
                        // icon.
                        imageView.setVisibility(plan.account.locked ? 0 : 8);
                        chip.setId(View.generateViewId());
                        // The tag carries sortOrder, the same value compared with
                        // selectedCategoryId above.
                        chip.setTag(Integer.valueOf(plan.account.sortOrder));
                        chip.setText(plan.account.name);
                        Context context = categoryPickerDialog.T();
                        KakeboUtils.styleChipIconTinted(plan.account.tag, context, chip);
                        chip.setOnClickListener(categoryPickerDialog.chipClickListener);
                        categoryPickerDialog.chipGroup.addView(constraintLayout);
                    }
                }
                return;
            default:
                List list = (List) obj;
                CurrencyDialog currencyDialog = (CurrencyDialog) this.target;
                String[] stringArray = currencyDialog.T().getResources().getStringArray(R.array.commonCurrencies);
                Set<Currency> availableCurrencies = Currency.getAvailableCurrencies();
                ArrayList mainCurrencies = new ArrayList();
                ArrayList otherCurrencies = new ArrayList();
                for (String code : stringArray) {
                    for (Currency currency : availableCurrencies) {
                        // Matching uses contains rather than equals, so an entry matches any
                        // currency code containing it. A currency matched by several entries is
                        // added once per match.
                        if (currency.getCurrencyCode().contains(code)) {
                            // These nine codes form the main group; every other match goes to the
                            // other group.
                            if (!currency.getCurrencyCode().equals("USD") && !currency.getCurrencyCode().equals("AUD") && !currency.getCurrencyCode().equals("CAD") && !currency.getCurrencyCode().equals("EUR") && !currency.getCurrencyCode().equals("CHF") && !currency.getCurrencyCode().equals("RUB") && !currency.getCurrencyCode().equals("GBP") && !currency.getCurrencyCode().equals("JPY") && !currency.getCurrencyCode().equals("CNY")) {
                                otherCurrencies.add(currency);
                                continue;
                            }
                            mainCurrencies.add(currency);
                        }
                    }
                }
                // Move the listed currencies that are not already in the main group into it.
                Iterator it = list.iterator();
                savedCodes:
                while (it.hasNext()) {
                    String savedCode = (String) it.next();
                    Iterator mainIterator = mainCurrencies.iterator();
                    while (true) {
                        if (!mainIterator.hasNext()) {
                            break;
                        }
                        if (savedCode.equals(((Currency) mainIterator.next()).getCurrencyCode())) {
                            // A saved code already in the main group needs no move; go to the next
                            // saved code.
                            continue savedCodes;
                        }
                    }
                    Iterator otherIterator = otherCurrencies.iterator();
                    while (true) {
                        if (!otherIterator.hasNext()) {
                            break;
                        }
                        Currency candidate = (Currency) otherIterator.next();
                        if (candidate.getCurrencyCode().equals(savedCode)) {
                            mainCurrencies.add(candidate);
                            otherCurrencies.remove(candidate);
                            // The break right after remove is required: advancing otherIterator
                            // after removing from its list would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
                // Each group is sorted on its own and the main group always comes first.
                Collections.sort(mainCurrencies, new SortComparator(19));
                ArrayList sortedCurrencies = new ArrayList(mainCurrencies);
                Collections.sort(otherCurrencies, new SortComparator(20));
                sortedCurrencies.addAll(otherCurrencies);
                currencyDialog.radioGroup.removeAllViews();
                Iterator sortedIterator = sortedCurrencies.iterator();
                while (sortedIterator.hasNext()) {
                    Currency currency = (Currency) sortedIterator.next();
                    RadioButton radioButton = new RadioButton(currencyDialog.T());
                    radioButton.setText(currency.getDisplayName() + " - " + currency.getSymbol());
                    radioButton.setId(View.generateViewId());
                    radioButton.setTag(currency.getCurrencyCode());
                    radioButton.setOnClickListener(new ClickDispatcher(16, currencyDialog));
                    // The dialog's current currency starts checked; if no button matches, none is
                    // checked.
                    if (currency.getCurrencyCode().equals(currencyDialog.currencyCode)) {
                        radioButton.setChecked(true);
                    }
                    currencyDialog.radioGroup.addView(radioButton);
                }
                return;
        }
    }

    public ChoiceWrapper(T1.a_2 source) {
        this.kind = 18;
        source.getClass();
        // Kind is fixed at 18 for this source.
        this.target = (com.google.android.gms.internal.ads.m0_2) source.v_3;
    }

    public ChoiceWrapper(Application application, int kind) {
        this.kind = kind;
        // Kind 7 gets the conti DAO; every other kind gets the categorie DAO.
        switch (kind) {
            case 7:
                this.target = KakeboDB.getInstance(application).contiDao();
                return;
            default:
                this.target = KakeboDB.getInstance(application).categorieDao();
                return;
        }
    }

    public ChoiceWrapper(EditText text) {
        this.kind = 16;
        this.target = new Xb(text);
    }

    public ChoiceWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 12 leaves target null. Kinds other than 12 and 23 get the HashMap that
            // registerPath relies on.
            case 12:
                return;
            case 23:
                this.target = new AtomicLong();
                return;
            default:
                this.target = new HashMap();
                return;
        }
    }

    public ChoiceWrapper(Uri uri, ClipDescription description, Uri linkUri) {
        this.kind = 3;
        // API 25 and above takes the first form; older releases take the second.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new V.f(uri, description, linkUri);
        } else {
            this.target = new b4.f(uri, description, linkUri, 5);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
