package app.account.dialogs;

/*
 * Out of the build (pom <excludes>; the README names it). The roles of ChoiceWrapper that copied library internals and that nothing constructs, kept
 * verbatim as they stood there: DataStore preferences, Play services telemetry, Firestore's index
 * and sync engine, Play Billing's proxy activity result, the UMP consent event, the App Set ID
 * continuation, the measurement event listener, Guava's type resolver, AppCompat's menu callbacks,
 * the gRPC transport and stream, and the InputContentInfoCompat and EditText helpers, with their
 * imports. ChoiceWrapper keeps its observer kinds (category chips, currency list).
 * Nothing refers to this class. The code is kept as comments, part by part, under the first
 * commit's line numbers of the class it came from.
 */
final class ChoiceWrapperLibraryParts {

    /* ChoiceWrapper, first commit lines 3-3:
import D3.m0_2;
    */

    /* ChoiceWrapper, first commit lines 28-34:
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.A5_2;
import com.google.android.gms.internal.ads.Xb;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.play_billing.Z_2;
    */

    /* ChoiceWrapper, first commit lines 38-38:
import com.dalvavo.kakebo2.util.EventDispatcher;
    */

    /* ChoiceWrapper, first commit lines 45-46:
import io.grpc.internal.J0_2;
import io.grpc.internal.Q0_2;
    */

    /* ChoiceWrapper, first commit lines 65-65:
import o.h1_2;
    */

    /* ChoiceWrapper, first commit lines 71-71:
public final class ChoiceWrapper implements androidx.lifecycle.Observer, e.b_2, f3.a_2, a0.g_2, c2.i, n.j_2, Q0_2, v2.a_2 {
    */

    /* ChoiceWrapper, first commit lines 82-462:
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

    */
    /**
     * Groups parent paths by collection id. Returns false for a parent already recorded under that
     * id, leaving the map unchanged. Target must be the HashMap built by the int-only constructor.
     */
    /*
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

    */
    /**
     * If the target has an entry with b set, the answer comes from that entry alone. Otherwise the
     * key sets of every view registered for the target are merged, and keys with no view are
     * skipped.
     */
    /*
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

    */
    /**
     * Rebuilds a type recursively. Type variables are resolved through the table, and
     * parameterized, array and wildcard types are rebuilt from canonical parts. Anything else,
     * such as a plain Class, is returned as-is.
     */
    /*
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
                MenuClickListener clickListener = (MenuClickListener) ((S4.i) this.target).y;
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

    */
    /**
     * Returns a new array in the same order and never writes to the input; an empty array gives an
     * empty array.
     */
    /*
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
    */

    /* ChoiceWrapper, first commit lines 580-585:
    public ChoiceWrapper(T1.a_2 source) {
        this.kind = 18;
        source.getClass();
        // Kind is fixed at 18 for this source.
        this.target = (com.google.android.gms.internal.ads.m0_2) source.v_3;
    }
    */

    /* ChoiceWrapper, first commit lines 600-634:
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
    */
}
