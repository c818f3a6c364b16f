package app.wrapper

/*
 * Compiled only as this empty object: the code is in comments (the README names it). The roles
 * of TaskRouter that copied library internals and that nothing constructs, kept verbatim as they
 * stood there: the Mobile Ads
 * request logging and overlay events, the Crashlytics uncaught-exception handler and settings
 * parser, Material's swipe-dismiss and ViewPager2's accessibility commands, CoordinatorLayout's
 * insets listener, the Firebase Sessions event logger, the kotlinx-coroutines flow collector and
 * the AccessibilityNodeProviderCompat kind, with their imports; also the inlined Play Billing
 * purchase query and WorkManager's Data touch that the kept kinds now replace with the public calls.
 * Nothing refers to this object. The code is kept as comments, part by part, under the first
 * commit's line numbers of the class it came from.
 */
private object TaskRouterLibraryParts {

    /* TaskRouter, first commit lines 19-25:
import B3.D_2
import B3.G_2
import B3.m_2
import B3.n_2
import B3.o_2
import B3.r_2
import B3.x_2
    */

    /* TaskRouter, first commit lines 27-42:
import C4.I_2

import D3.C_2

import M1.f
import M1.g_2

import Q.U_2
import Q.e_2
import Q.v0_2
import Q.y0_2

import R.i
import R.j_2
import R.k_2
import R.s_2
    */

    /* TaskRouter, first commit lines 68-68:
import b1.t_2
    */

    /* TaskRouter, first commit lines 71-77:
import com.google.android.gms.internal.ads.A7
import com.google.android.gms.internal.ads.E7
import com.google.android.gms.internal.ads.jd
import com.google.android.gms.internal.ads.qt
import com.google.android.gms.internal.ads.xv
import com.google.android.gms.internal.play_billing.Z_2
import com.google.android.gms.internal.play_billing.zzco
    */

    /* TaskRouter, first commit lines 107-109:
import r1.p_2

import s5.h_2
    */

    /* TaskRouter, first commit lines 112-112:
class TaskRouter : s_2, Q.s_2, D5.b_2<Any?>, E2.a_2, I2.i, B_2<Any?>, b1.c_2, f, N.a_2, P2.f, e_2 {
    */

    /* TaskRouter, first commit lines 177-183:
            27 -> {
                delegate = if (Build.VERSION.SDK_INT >= 26) {
                    k_2(this)
                } else {
                    j_2(this)
                }
            }
    */

    /* TaskRouter, first commit lines 599-662:
    }

    @Throws(IOException::class)
    override fun d(writer: JsonWriter) {
        g_2.b
        writer.name("params").beginObject()
        val body = delegate as ByteArray
        val length = body.size
        val encoded = Base64.encodeToString(body, 0)
        if (length < 10000) {
            writer.name("body").value(encoded)
        } else {
            val digest = M1.e_2.a(encoded, "MD5")
            if (digest != null) {
                writer.name("bodydigest").value(digest)
            }
        }
        // bodylength is always the raw byte count, not the encoded length, e.g. 9000 bytes reports
        // 9000 although the Base64 text is longer.
        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    /**
     * Locking the controller makes concurrent uncaught exceptions get handled one at a time. The
     * wait on the task blocks, and a timeout or failure is only logged, never rethrown.
     */
    fun handleUncaughtException(settingsProvider: C_2, thread: Thread, ex: Throwable) {
        val controller = delegate as r_2
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val task = controller.e.g(n_2(controller, currentTimeMillis, ex, thread, settingsProvider))
            try {
                G_2.a(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Only settings_version 3 gets the x3.c_2 transform. Any other version logs and falls back to
     * n4.b_2. getInt throws JSONException when the key is missing.
     */
    fun parseSettings(json: JSONObject): I3.a_2 {
        val settingsVersion = json.getInt("settings_version")
        val transform: I3.b_2
        if (settingsVersion != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + settingsVersion +
                        ". Using default settings values.", null
            )
            transform = n4.b_2(3)
        } else {
            transform = x3.c_2(3)
        }
        return transform.e(delegate as W2.e_2, json)
    */

    /* TaskRouter, first commit lines 703-703:
                    N0.f.b
    */

    /* TaskRouter, first commit lines 710-710:
                    N0.f.b
    */

    /* TaskRouter, first commit lines 717-717:
                    N0.f.b
    */

    /* TaskRouter, first commit lines 724-724:
                    N0.f.b
    */

    /* TaskRouter, first commit lines 731-731:
                    N0.f.b
    */

    /* TaskRouter, first commit lines 738-738:
                    N0.f.b
    */

    /* TaskRouter, first commit lines 760-796:
    /**
     * The message is stored only when the E7.ka flag reads false. Codes 8160 to 8162 are forwarded
     * with the code as a string under "error". Unlisted codes are ignored.
     */
    fun onOverlayEvent(event: qt) {
        val overlay = delegate as x_2
        val message = event.b
        if (!TextUtils.isEmpty(message)) {
            val flag: A7 = E7.ka
            if (!(I1.r_2.d.c.a(flag) as Boolean)) {
                overlay.w = message
            }
        }
        val code = event.a
        when (code) {
            8152 -> overlay.h("onLMDOverlayOpened", HashMap<String, Any>())
            8153 -> overlay.h("onLMDOverlayClicked", HashMap<String, Any>())
            8155 -> overlay.h("onLMDOverlayClose", HashMap<String, Any>())
            // This code clears the stored message and state fields.
            8157 -> {
                overlay.w = null
                overlay.x = null
                overlay.v = false
            }
            8160, 8161, 8162 -> {
                val map = HashMap<String, Any>()
                map["error"] = code.toString()
                overlay.h("onLMDOverlayFailedToOpen", map)
            }
            else -> {
            }
        }
    }

    /**
     * Releases the provider client; does nothing when acquisition returned null.
     */
    */

    /* TaskRouter, first commit lines 818-884:
    }

    /**
     * Kind 1 slides a dismissible view off by its full width and hides it. The offset is negative
     * for direction 0 in RTL or direction 1 in LTR. It returns false when the behavior refuses the
     * view.
     */
    override fun b(view: View): Boolean {
        when (kind) {
            1 -> {
                var dismissed = true
                val behavior = delegate as SwipeDismissBehavior<View>
                var isRtl = 0
                if (behavior.w(view)) {
                    U_2.a
                    if (view.layoutDirection == 1) {
                        isRtl = 1
                    }
                    val direction = behavior.d
                    U_2.j(
                        view,
                        if (direction == 0 && isRtl != 0 || direction == 1 && isRtl == 0) -view.width else view.width
                    )
                    view.alpha = 0.0f
                } else {
                    dismissed = false
                }
                return dismissed
            }
            else -> {
                // Other kinds step the pager back one page, animating only when pager.L is set.
                // The event is always reported as handled.
                val newPos = (view as ViewPager2).currentItem - 1
                val pager = (delegate as jd).x as ViewPager2
                if (pager.L) {
                    pager.d(newPos, true)
                }
                return true
            }
        }
    }

    /**
     * Works only when the insets actually changed. Drawing is skipped only with no top inset and
     * no background.
     */
    override fun m(view: View, insets: y0_2): y0_2 {
        val layout = delegate as CoordinatorLayout
        if (!Objects.equals(layout.H, insets)) {
            layout.H = insets
            val hasTopInset = insets.d() > 0
            layout.I = hasTopInset
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            val impl: v0_2 = insets.a
            if (!impl.m()) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    U_2.a
                    if (child.fitsSystemWindows && (child.layoutParams as C.f).a != null && impl.m()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    */

    /* TaskRouter, first commit lines 897-903:
    fun sendSessionEvent(sessionEvent: I_2) {
        val transportFactory = (delegate as d4.b_2<*>).get() as o1.e_2
        val encoding = o1.b_2("json")
        val transformer = D_2(2, this)
        (transportFactory as p_2).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .j(o1.a_2(sessionEvent, o1.c_2.DEFAULT), Q.g_2(13))
    }
    */

    /* TaskRouter, first commit lines 905-908:
    /**
     * The collector is wrapped with the current context, and the wrapper is released in finally
     * even when collection fails or is cancelled.
     */
    */

    /* TaskRouter, first commit lines 909-926:
    override suspend fun j(collector: D5.c_2<Any?>) {
        val context = coroutineContext
        h_2.b(context)
        val safeCollector = E5.h_2(collector, context)
        try {
            (delegate as a0.t_2).f(safeCollector)
        } finally {
            safeCollector.n()
        }
    }

    /**
     * Acts only when the result code is 0. Each failure path logs a code through v and hands the
     * listener an error with an empty list.
     */
    override fun i(billingResult: b1.e_2) {
        if (billingResult.a == 0) {
            val billingClient = (delegate as PinActivity).billingClient
    */

    /* TaskRouter, first commit lines 928-948:
            if (!billingClient.c()) {
                val error = t_2.l
                billingClient.v(2, 9, error)
                listener.w(error, zzco.zzl())
            } else if (TextUtils.isEmpty("inapp")) {
                Z_2.f("BillingClient", "Please provide a valid product type.")
                val error = t_2.g
                billingClient.v(50, 9, error)
                listener.w(error, zzco.zzl())
            } else if (b1.b_2.g(
                    o_2(billingClient, 5, listener),
                    30000L,
                    xv(billingClient, 23, listener),
                    billingClient.t(),
                    billingClient.j()
                ) == null
            ) {
                val error = billingClient.h()
                billingClient.v(25, 9, error)
                listener.w(error, zzco.zzl())
            }
    */
}
