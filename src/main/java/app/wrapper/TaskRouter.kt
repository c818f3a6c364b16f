package app.wrapper

import app.filter.CategoryChipListener
import app.filter.TypeChipListener
import app.home.Elementos
import app.home.EverydayAdapter
import app.home.HomeFragment
import app.list.Item
import app.home.ListEntry
import app.model.Category
import app.model.CategoryGroup
import app.model.ElementType
import app.model.Movimento
import app.model.MovementComUtil
import app.model.Transaction
import app.planning.PlanningFragment
import app.types.TypesFragment

import B3.D_2
import B3.G_2
import B3.m_2
import B3.n_2
import B3.o_2
import B3.r_2
import B3.x_2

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

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.view.ContentInfo
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.B_2
import androidx.viewpager2.widget.ViewPager2

import b1.t_2

import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.ads.A7
import com.google.android.gms.internal.ads.E7
import com.google.android.gms.internal.ads.jd
import com.google.android.gms.internal.ads.qt
import com.google.android.gms.internal.ads.xv
import com.google.android.gms.internal.play_billing.Z_2
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.chip.Chip
import com.dalvavo.kakebo2.BillingActivity
import com.dalvavo.kakebo2.EditContoActivity
import com.dalvavo.kakebo2.FiltroActivity
import com.dalvavo.kakebo2.MainActivity
import com.dalvavo.kakebo2.PinActivity
import com.dalvavo.kakebo2.R
import com.dalvavo.kakebo2.db.KakeboDB
import com.dalvavo.kakebo2.util.Element
import com.dalvavo.kakebo2.util.ElementMap
import com.dalvavo.kakebo2.util.ExchangeRateService
import com.dalvavo.kakebo2.util.KakeboUtils

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.coroutineContext

import org.json.JSONObject

import r1.p_2

import s5.h_2

// Multi-purpose callback holder: [kind] selects which role [delegate] plays.
class TaskRouter : s_2, Q.s_2, D5.b_2<Any?>, E2.a_2, I2.i, B_2<Any?>, b1.c_2, f, N.a_2, P2.f, e_2 {
    @JvmField
    val kind: Int

    @JvmField
    var delegate: Any? = null

    constructor(kind: Int, item: Any?) {
        this.kind = kind
        delegate = item
    }

    /**
     * Here kind picks a default delegate: 13 a ConcurrentHashMap, 20 a HashMap, 21 a main-looper
     * Handler, 27 k_2 or j_2 by API level, 7 nothing, any other kind an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
            }
            13 -> {
                delegate = ConcurrentHashMap<Any, Any>()
                AtomicInteger(0)
            }
            20 -> {
                delegate = HashMap<Any, Any?>()
            }
            21 -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = M.i.a(mainLooper)
                } else {
                    // Asynchronous handler through the hidden constructor on older platforms
                    handler = try {
                        Handler::class.java
                            .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                            .newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // Reflection failures fall back to an ordinary, non-asynchronous Handler
                        // on the main looper.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // The constructor itself threw: unchecked causes are rethrown as they are,
                        // and anything else is wrapped in RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                delegate = handler
            }
            27 -> {
                delegate = if (Build.VERSION.SDK_INT >= 26) {
                    k_2(this)
                } else {
                    j_2(this)
                }
            }
            else -> {
                delegate = HashSet<Any>()
            }
        }
    }

    /**
     * An unstable client means the provider process dying does not take this process down. It is
     * null when no provider matches, which close() and e() allow for.
     */
    constructor(context: Context, uri: Uri) {
        kind = 19
        delegate = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(contentInfo: ContentInfo) {
        kind = 24
        delegate = contentInfo
    }

    fun onPerformAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Dispatches loaded data by kind: 15 account types, 16 filter chips, 23 home list and totals,
     * 26 planning incomes. Any other kind expects a TypesFragment.
     */
    override fun r(data: Any?) {
        when (kind) {
            15 -> {
                (delegate as EditContoActivity).typesConto = data as List<*>
            }
            16 -> {
                val list = data as List<*>
                val activity = delegate as FiltroActivity
                activity.types = list
                KakeboUtils.prepareTypeGroups(activity, list)
                // elementsMap must exist before its id is read for the checked state below.
                if (activity.elementsMap == null)
                    activity.elementsMap = ElementMap()
                val incElement = Element()
                val allElement = Element()
                val expElement = Element()

                // Layouts are cleared first so reloading data rebuilds the chips instead of
                // appending duplicates.
                activity.sLayout.removeAllViews()
                // Three fixed chips for incomes, outgoings and transfers. Their tags sit just
                // above Int.MIN_VALUE (MIN_VALUE + 1 to + 3) and are checked with selection kinds
                // 4, 3 and 5.
                for (i in 1..3) {
                    val layout = LayoutInflater.from(activity)
                        .inflate(R.layout.item_dropdown_entry, null) as ConstraintLayout

                    val type = ElementType()
                    val typeSelected: Int
                    var lText: String? = null
                    val eId: Int
                    when (i) {
                        1 -> {
                            type.chipIcon = KakeboUtils.getIncomeColor(activity).defaultColor
                            type.icon = "ic_baseline_arrow_downward_24"
                            lText = activity.getString(R.string.incomes)
                            eId = -2147483647
                            incElement.tag = -2147483647
                            incElement.elementType = type
                            typeSelected = 4
                        }
                        2 -> {
                            type.chipIcon = KakeboUtils.getExpenseColor(activity).defaultColor
                            type.icon = "ic_baseline_arrow_upward_24"
                            lText = activity.getString(R.string.outgoings)
                            eId = -2147483646
                            expElement.tag = -2147483646
                            expElement.elementType = type
                            typeSelected = 3
                        }
                        3 -> {
                            type.chipIcon = E.g_2.b(activity, R.color.blue_chip_color)
                            type.icon = "ic_baseline_flip_camera_android_24"
                            lText = activity.getString(R.string.transfers)
                            eId = -2147483645
                            allElement.tag = -2147483645
                            allElement.elementType = type
                            typeSelected = 5
                        }
                        else -> {
                            typeSelected = 0
                            eId = 0
                        }
                    }
                    // Every inflated copy of the same layout gets fresh ids, so siblings in one
                    // parent never share R.id.icon or R.id.chip.
                    layout.id = View.generateViewId()

                    val icon = layout.findViewById(R.id.icon) as ImageView
                    icon.id = View.generateViewId()
                    icon.visibility = View.GONE

                    val chip = layout.findViewById(R.id.chip) as Chip
                    chip.id = View.generateViewId()
                    chip.setTag(eId)
                    chip.text = lText
                    chip.setCheckable(true)
                    chip.setChipIconResource(KakeboUtils.getResourceChipFromString(activity, type.icon))

                    val isChecked = FiltroActivity.isElementSelected(eId, typeSelected, activity.elementsMap.id)

                    if (isChecked) {
                        KakeboUtils.setChipIconSelected(type, activity, chip)
                    } else {
                        KakeboUtils.setChipIcon(chip, type)
                    }

                    // The checked state is set before the listener is attached, so restoring a
                    // saved selection does not fire TypeChipListener.
                    chip.isChecked = isChecked

                    // Each listener gets all three Element objects. Earlier listeners see later
                    // iterations' fields because they hold the same references.
                    chip.setOnCheckedChangeListener(TypeChipListener(activity, incElement, expElement, allElement, type))
                    activity.sLayout.addView(layout)
                }

                if (activity.elementsMap == null)
                    activity.elementsMap = ElementMap()
                activity.mainLayout.removeAllViews()
                activity.toHideLayout.removeAllViews()

                // One header chip per group, then one chip per category. Headers use selection
                // level 0 and children level 1, matching the last CategoryChipListener argument.
                // Type 1 goes to mainLayout, the rest to toHideLayout.
                for (curElement in activity.types as List<CategoryGroup>) {
                    val headerElement = curElement.headerType
                    val children = curElement.list
                    val layout = LayoutInflater.from(activity)
                        .inflate(R.layout.item_dropdown_entry, null) as ConstraintLayout
                    layout.id = View.generateViewId()

                    val icon = layout.findViewById(R.id.icon) as ImageView
                    icon.id = View.generateViewId()
                    icon.visibility = if (headerElement.hasMultipleTypes) View.VISIBLE else View.GONE

                    val chip = layout.findViewById(R.id.chip) as Chip
                    chip.id = View.generateViewId()
                    chip.setTag(headerElement.id)
                    chip.text = headerElement.elementName
                    chip.setCheckable(true)
                    chip.setChipIconResource(KakeboUtils.getResourceChipFromString(activity, headerElement.headerType.icon))

                    val isChecked = FiltroActivity.isElementSelected(headerElement.id, 0, activity.elementsMap.id)

                    if (isChecked) {
                        KakeboUtils.setChipIconSelected(headerElement.headerType, activity, chip)
                    } else {
                        KakeboUtils.setChipIcon(chip, headerElement.headerType)
                    }

                    chip.isChecked = isChecked

                    chip.setOnCheckedChangeListener(CategoryChipListener(activity, headerElement, chip, children, 0))
                    if (headerElement.type == 1) {
                        activity.mainLayout.addView(layout)
                    } else {
                        activity.toHideLayout.addView(layout)
                    }

                    for (element in curElement.list as List<Category>) {
                        val elementHeader = curElement.headerType
                        val elementType = element.type

                        val layout = LayoutInflater
                            .from(activity)
                            .inflate(R.layout.item_dropdown_entry, null) as ConstraintLayout
                        layout.id = View.generateViewId()

                        val inLayout = layout.findViewById(R.id.icon) as ImageView
                        inLayout.id = View.generateViewId()
                        inLayout.visibility = if (element.hasMultipleTypes) View.VISIBLE else View.GONE
                        val chip = layout.findViewById(R.id.chip) as Chip
                        chip.id = View.generateViewId()
                        chip.setTag(element.id)

                        chip.setCheckable(true)
                        chip.text = element.elementName
                        chip.setChipIconResource(KakeboUtils.getResourceChipFromString(activity, element.headerType.icon))

                        val isChecked = FiltroActivity.isElementSelected(element.id, 1, activity.elementsMap.id)

                        if (isChecked) {
                            // Child chips take their icon colours from the group header, not their
                            // own type.
                            KakeboUtils.setChipIconSelected(elementHeader.headerType, activity, chip)
                        } else {
                            KakeboUtils.setChipIcon(chip, elementHeader.headerType)
                        }

                        chip.isChecked = isChecked

                        chip.setOnCheckedChangeListener(CategoryChipListener(activity, element, chip, elementHeader, 1))

                        // Placement follows the child's own type, so a child can land in a
                        // different layout from its header.
                        if (elementType == 1) {
                            activity.mainLayout.addView(layout)
                        } else {
                            activity.toHideLayout.addView(layout)
                        }
                    }
                }
            }
            23 -> {
                val movIncome = data as MutableList<MovementComUtil>
                val fragment = delegate as HomeFragment

                // Currency conversion runs only once per fragment, guarded by movementRate.
                // Movements with a null currency are neither converted nor persisted.
                if (!fragment.movementRate) {
                    val movList = ArrayList<Movimento>()
                    val gOne = ExchangeRateService(fragment.T(), 0)
                    val safeCurrency = KakeboUtils.getSafeCurrency(fragment.T())
                    var movItem: Movimento
                    for (dataIncs in movIncome) {
                        movItem = dataIncs.general
                        val cur = movItem.currency
                        if (cur != null) {
                            movItem.amountFinal = gOne.getOne(movItem.amountInitial, cur, safeCurrency)
                            movList.add(dataIncs.general)
                        }
                    }
                    val repository = fragment.viewModel.choiceWrapper
                    // The converted amounts are written on the database executor, off the calling
                    // thread.
                    KakeboDB.databaseExecutor.execute(H.n_2(repository, 5, movList))
                    fragment.movementRate = true
                }
                KakeboUtils.organizeData(movIncome)
                KakeboUtils.organizeElementType(movIncome, fragment.typeMap)
                fragment.items = ArrayList()
                // mutableMapOf keeps insertion order, so groups appear in the order their first
                // movement has after sorting.
                val mapa = mutableMapOf<Int, MutableList<MovementComUtil>>()
                // Orderby
                Collections.sort(movIncome, C.j_2(15))
                for (c in movIncome) {
                    val isInExpense = c.general.isExpense
                    if (mapa.containsKey(isInExpense)) {
                        mapa[isInExpense]?.add(c)
                    } else {
                        mapa[isInExpense] = mutableListOf(c)
                    }
                }
                for (map in mapa.entries) {
                    val key = map.key
                    val value = map.value
                    val name = when (key) {
                        0 -> {
                            fragment.t(2131886201)
                        }
                        else -> {
                            fragment.t(2131886204)
                        }
                    }
                    val aSum = ArrayList<Item>()
                    var dSum = 0.0
                    for (v in value) {
                        dSum += v.computeTotal()
                        val addK = Item()
                        addK.general = v.general
                        addK.elementCategory = v.elementCategory
                        aSum.add(addK)
                    }
                    // Rounds to cents, e.g. 12.3456 -> 1234.56 -> 1235 -> 12.35.
                    dSum = Math.round(dSum * 100.0) / 100.0

                    val newDSum = KakeboUtils.getMoneyRepresentation(fragment.T(), dSum, null)
                    val headRec = Elementos()
                    headRec.name = name
                    headRec.value = newDSum
                    headRec.total = dSum
                    fragment.items.add(headRec)
                    fragment.items.addAll(aSum)
                }
                val mViewAdapter = EverydayAdapter(fragment.T(), fragment.items)
                fragment.movementRecyclerView.adapter = mViewAdapter

                val currDate = KakeboUtils.getNowDate()
                var total = 0.0
                // Only entries of type 0 are Items; header rows are skipped. Transactions dated up
                // to and including now are added to each movement's amountFinal.
                for (gene in fragment.items as List<ListEntry>) {
                    if (gene.getType() == 0) {
                        val dataGen = gene as Item
                        total += dataGen.general.amountFinal
                        for (gen in dataGen.elementCategory as List<Transaction>) {
                            if (gen.date.compareTo(currDate) <= 0) {
                                total += gen.amount
                            }
                        }
                    }
                }
                total = Math.round(total * 100.0) / 100.0
                val formatTotal = KakeboUtils.getMoneyRepresentation(fragment.T(), total, null)

                // Sum over the accounts flagged as included
                val context = fragment.T()
                val currDateAv = KakeboUtils.getNowDate()
                // Same sum as total but restricted to isIncome movements; it becomes the toolbar
                // title.
                var totalAv = 0.0
                for (gene in fragment.items as List<ListEntry>) {
                    if (gene.getType() == 0) {
                        val dataGen = gene as Item
                        val general = dataGen.general
                        if (general.isIncome) {
                            totalAv += general.amountFinal
                            for (gen in dataGen.elementCategory as List<Transaction>) {
                                if (gen.date.compareTo(currDateAv) <= 0) {
                                    totalAv += gen.amount
                                }
                            }
                        }
                    }
                }
                val formatTotalAv = KakeboUtils.getMoneyRepresentation(context, Math.round(totalAv * 100.0) / 100.0, null)

                // Positive total uses the income colour, negative the expense colour, exactly zero
                // the neutral colour.
                val textColor = if (total > 0) {
                    KakeboUtils.getIncomeColor(fragment.T())
                } else {
                    if (total < 0)
                        KakeboUtils.getExpenseColor(fragment.T())
                    else
                        KakeboUtils.getNoColor(fragment.T())
                }

                (fragment.hostActivity as MainActivity).tbs.title = formatTotalAv
                val mainActivity = fragment.hostActivity as MainActivity
                mainActivity.actualMonthSummary.text = formatTotal
                mainActivity.actualMonthSummary.setTextColor(textColor)
            }
            26 -> {
                var total = 0.0
                for (inc in data as List<Movimento>) {
                    if (inc.isIncome) {
                        total += inc.amountFinal
                    }
                }
                val planning = delegate as PlanningFragment
                // totalIncomes must be set before setUpPlanif reads it.
                planning.totalIncomes = total

                planning.setUpPlanif()
            }
            else -> {
                val list = data as List<*>
                val fragment = delegate as TypesFragment
                fragment.typesList = list
                // Types are prepared before setUpTypes builds the view from them.
                KakeboUtils.prepareTypes(fragment.T(), list)
                fragment.setUpTypes()
            }
        }
    }

    /**
     * a, c, g and h read the ContentInfo delegate and only work for kind 24; other kinds throw
     * ClassCastException.
     */
    override fun a(): ClipData {
        return (delegate as ContentInfo).clip
    }

    override fun c(): Int {
        return (delegate as ContentInfo).flags
    }

    fun getFallbackFor(virtualViewId: Int): i? {
        return null
    }

    fun provideFallback(focus: Int): i? {
        return null
    }

    override fun g(): ContentInfo {
        return delegate as ContentInfo
    }

    /**
     * A null list shows the store error, an empty list the no-account error, otherwise the first
     * SKU's price. The button is enabled only in that last case.
     */
    fun onSkuDetailsLoaded(skuDetailsList: ArrayList<*>?) {
        val activity = delegate as BillingActivity
        if (skuDetailsList != null) {
            activity.skuDetailsList = skuDetailsList
            if (skuDetailsList.isNotEmpty()) {
                val mySku = activity.skuDetailsList[0] as SkuDetails
                activity.premiumProductPrice.text = mySku.b.optString(
                    "price"
                )
                activity.premiumButton.isEnabled = true
            } else {
                activity.premiumProductPrice.text = activity.resources
                    .getString(R.string.no_google_account_error).uppercase(Locale.getDefault())
                activity.premiumButton.isEnabled = false
            }
        } else {
            activity.premiumProductPrice.text = activity.resources
                .getString(R.string.google_player_store_error).uppercase(Locale.getDefault())
            activity.premiumButton.isEnabled = false
        }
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
    }

    /**
     * Copies every entry into the HashMap held in delegate. Keys must be Strings and null values
     * are kept. Only boxed primitives, String and their object arrays pass through unchanged. An
     * unlisted type throws IllegalArgumentException, and entries copied before it stay in the
     * target.
     */
    fun copyMapValues(from: HashMap<*, *>) {
        for (entry in from.entries) {
            val key = entry.key as String
            val value = entry.value
            val target = delegate as HashMap<String, Any?>
            if (value == null) {
                target[key] = null
            } else {
                val type = value.javaClass
                // Classes are matched exactly with ===, so Short, Char and their arrays fall
                // through to the exception.
                if (type === Boolean::class.javaObjectType ||
                    type === Byte::class.javaObjectType ||
                    type === Int::class.javaObjectType ||
                    type === Long::class.javaObjectType ||
                    type === Float::class.javaObjectType ||
                    type === Double::class.javaObjectType ||
                    type === String::class.java ||
                    type === Array<Boolean>::class.java ||
                    type === Array<Byte>::class.java ||
                    type === Array<Int>::class.java ||
                    type === Array<Long>::class.java ||
                    type === Array<Float>::class.java ||
                    type === Array<Double>::class.java ||
                    type === Array<String>::class.java
                ) {
                    target[key] = value
                } else if (type === BooleanArray::class.java) {
                    // Primitive arrays are boxed element by element into object arrays, e.g.
                    // IntArray [1, 2] becomes Array<Int> [1, 2], so the stored value never keeps
                    // the primitive array class.
                    val tmp = value as BooleanArray
                    N0.f.b
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else if (type === ByteArray::class.java) {
                    val tmp = value as ByteArray
                    N0.f.b
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else if (type === IntArray::class.java) {
                    val tmp = value as IntArray
                    N0.f.b
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else if (type === LongArray::class.java) {
                    val tmp = value as LongArray
                    N0.f.b
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else if (type === FloatArray::class.java) {
                    val tmp = value as FloatArray
                    N0.f.b
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else if (type === DoubleArray::class.java) {
                    val tmp = value as DoubleArray
                    N0.f.b
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else {
                    throw IllegalArgumentException("Key $key has invalid type $type")
                }
            }
        }
    }

    /**
     * Only kind 24 has a custom string form; other kinds use the default.
     */
    override fun toString(): String {
        return when (kind) {
            24 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
            else -> super.toString()
        }
    }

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
    override fun close() {
        val client = delegate as ContentProviderClient?
        client?.release()
    }

    /**
     * Returns null both when there is no client and when the remote call fails, so callers cannot
     * tell the two apart.
     */
    override fun e(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = delegate as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun h(): Int {
        return (delegate as ContentInfo).source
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
    }

    /**
     * Returns a read-only view, not a copy: later changes to the set show through. The lock covers
     * only creating the wrapper, not later iteration.
     */
    fun snapshotSet(): Set<*> {
        synchronized(delegate as HashSet<*>) {
            return Collections.unmodifiableSet(delegate as HashSet<*>)
        }
    }

    fun sendSessionEvent(sessionEvent: I_2) {
        val transportFactory = (delegate as d4.b_2<*>).get() as o1.e_2
        val encoding = o1.b_2("json")
        val transformer = D_2(2, this)
        (transportFactory as p_2).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .j(o1.a_2(sessionEvent, o1.c_2.DEFAULT), Q.g_2(13))
    }

    /**
     * The collector is wrapped with the current context, and the wrapper is released in finally
     * even when collection fails or is cancelled.
     */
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
            val listener = m_2(16, this)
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
        }
    }

    companion object {
        /**
         * Volatile so a value assigned on one thread is visible to readers on others.
         */
        @Volatile
        @JvmField
        var instance: TaskRouter? = null
    }
}
