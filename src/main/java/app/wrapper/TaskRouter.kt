/*
 * Routes callbacks from LiveData observation, billing setup and SKU detail queries to whatever
 * object is held in delegate, and the integer kind fixed at construction decides how that object
 * is cast and used. The constructors either take a delegate as given or build one: an unstable
 * content provider client for a URI (kind 19), a ContentInfo (kind 24), or a map, set or
 * main-looper handler chosen by kind. onChanged turns loaded data into screen state for an entry
 * editor, a filter screen, an account list with totals, or a planning fragment. The accessors a,
 * c, e, g, h, close, copyMapValues and snapshotSet cast delegate without checking kind, so calling
 * one on an instance of another kind throws ClassCastException.
 */
package app.wrapper

import app.callbacks.FiltroChipListener
import app.callbacks.FiltroPeriodChipListener
import app.list.SummaryItem
import app.list.ContoAdapter
import app.list.ContoListFragment
import app.list.ContoItem
import app.list.Item
import app.model.Account
import app.model.Plan
import app.model.Tag
import app.model.Conto
import app.model.Overview
import app.model.Entry
import app.adapter.month.MovementsFragment

import app.delegate.MultiTypeDelegate

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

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
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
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

// Multi-purpose callback holder: [kind] selects which role [delegate] plays.
class TaskRouter : Observer<Any?>, BillingClientStateListener, SkuDetailsResponseListener {
    /**
     * Fixed at construction and compared against literal values in the constructors, onChanged and
     * toString to pick the delegate's role.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and untyped; each method casts it to the type its kind implies, and a mismatch fails
     * at that cast rather than at construction.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Stores the given object as delegate with no check that it matches kind; a mismatch surfaces
     * later as a ClassCastException in whichever method reads it.
     */
    constructor(kind: Int, item: Any?) {
        this.kind = kind
        delegate = item
    }

    /**
     * Here kind picks a default delegate: 13 a ConcurrentHashMap, 20 a HashMap, 21 a main-looper
     * Handler, 7 nothing, any other kind an empty HashSet.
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
            // Builds an asynchronous main-looper handler, whose messages are not held back by
            // synchronization barriers on the looper.
            21 -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // API 28 and later expose Handler.createAsync publicly, so reflection is needed
                // only below that level.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(mainLooper)
                } else {
                    // Asynchronous handler through the hidden constructor on older platforms
                    handler = try {
                        Handler::class.java
                            .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                            .newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // When the constructor cannot be reached or created, the fallback is an
                        // ordinary synchronous Handler on the main looper, so construction still
                        // succeeds.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // A failure thrown inside the reflected constructor is unwrapped:
                        // unchecked exceptions and errors are rethrown unchanged, and only checked
                        // causes are wrapped in a RuntimeException.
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
            else -> {
                delegate = HashSet<Any>()
            }
        }
    }

    /**
     * Kind 19: acquireUnstableContentProviderClient returns null when no provider matches the URI,
     * so delegate may be null, and close and e both handle that case.
     */
    constructor(context: Context, uri: Uri) {
        kind = 19
        delegate = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Kind 24: wraps a platform ContentInfo, which exists only from API 31; a, c, g, h and
     * toString read it back.
     */
    constructor(contentInfo: ContentInfo) {
        kind = 24
        delegate = contentInfo
    }

    /**
     * Reports every action as unhandled, whatever the view id, action or arguments.
     */
    fun onPerformAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Dispatches loaded data by kind: 15 account types, 16 filter chips, 23 home list and totals,
     * 26 planning incomes.
     */
    override fun onChanged(data: Any?) {
        // Kinds without a branch here ignore the data.
        when (kind) {
            15 -> {
                (delegate as EditContoActivity).movimentiList = data as List<Entry>
            }
            16 -> {
                // The raw list is stored on the activity first; the category loop below reads it
                // back through activity.categories as a list of Plan.
                val list = data as List<*>
                val activity = delegate as FiltroActivity
                activity.categories = list
                KakeboUtils.prepareTypeGroups(activity, list)
                // The filter map is created lazily so that containsFilter below always has a map
                // to read, even on the first load.
                if (activity.filterElements == null)
                    activity.filterElements = ElementMap()
                val incElement = Element()
                val allElement = Element()
                val expElement = Element()

                activity.periodChips.removeAllViews()
                // Builds the three fixed period chips (incomes, outgoings, transfers) before any
                // category chips.
                for (i in 1..3) {
                    val layout = LayoutInflater.from(activity)
                        .inflate(R.layout.item_dropdown_entry, null) as ConstraintLayout

                    val type = Tag()
                    val typeSelected: Int
                    var lText: String? = null
                    val eId: Int
                    // Each period gets its own negative id, used as the chip tag, and its own
                    // selection type (4, 3 or 5); containsFilter matches on both. For example, the
                    // outgoings chip passes id -2147483646 with type 3.
                    when (i) {
                        1 -> {
                            type.color = KakeboUtils.getThemeTintPrimary(activity).defaultColor
                            type.icona = "ic_baseline_arrow_downward_24"
                            lText = activity.getString(R.string.incomes)
                            eId = -2147483647
                            incElement.id = -2147483647
                            incElement.details = type
                            typeSelected = 4
                        }
                        2 -> {
                            type.color = KakeboUtils.getThemeTintSecondary(activity).defaultColor
                            type.icona = "ic_baseline_arrow_upward_24"
                            lText = activity.getString(R.string.outgoings)
                            eId = -2147483646
                            expElement.id = -2147483646
                            expElement.details = type
                            typeSelected = 3
                        }
                        3 -> {
                            type.color = ContextCompat.getColor(activity, R.color.blue_chip_color)
                            type.icona = "ic_baseline_flip_camera_android_24"
                            lText = activity.getString(R.string.transfers)
                            eId = -2147483645
                            allElement.id = -2147483645
                            allElement.details = type
                            typeSelected = 5
                        }
                        else -> {
                            // Not reachable for i in 1..3; it only gives typeSelected and eId a
                            // value on every path.
                            typeSelected = 0
                            eId = 0
                        }
                    }
                    // The same layout resource is inflated once per chip, so the root, icon and
                    // chip each get a fresh generated id to keep sibling ids distinct inside the
                    // shared chip container.
                    layout.id = View.generateViewId()

                    val icon = layout.findViewById<ImageView>(R.id.icon)!!
                    icon.id = View.generateViewId()
                    // Period chips never show the lock icon.
                    icon.visibility = View.GONE

                    val chip = layout.findViewById<Chip>(R.id.chip)!!
                    chip.id = View.generateViewId()
                    chip.setTag(eId)
                    chip.text = lText
                    chip.setCheckable(true)
                    chip.setChipIconResource(KakeboUtils.getDrawableIdOrDefault(activity, type.icona))

                    val isChecked = FiltroActivity.containsFilter(eId, typeSelected, activity.filterElements.elements as Map<String, Element>)

                    if (isChecked) {
                        KakeboUtils.styleChipChecked(type, activity, chip)
                    } else {
                        KakeboUtils.styleChipUnchecked(chip, type)
                    }

                    // The checked state is set before the listener is attached, so restoring a
                    // saved selection does not fire FiltroPeriodChipListener.
                    chip.isChecked = isChecked

                    // The listener built on the first pass already holds expElement and
                    // allElement, whose id and details are only filled on the second and third
                    // passes; because it keeps the same object references, all three are complete
                    // by the time a user can tap.
                    chip.setOnCheckedChangeListener(FiltroPeriodChipListener(activity, incElement, expElement, allElement, type))
                    activity.periodChips.addView(layout)
                }

                if (activity.filterElements == null)
                    activity.filterElements = ElementMap()
                // Both containers are cleared before refilling, so repeated deliveries of data
                // rebuild the chips rather than appending duplicates.
                activity.categoryChips.removeAllViews()
                activity.subcategoryChips.removeAllViews()

                // One header chip per group, then one chip per category. Headers use selection
                // level 0 and children level 1, matching the last FiltroChipListener argument.
                // Type 1 goes to mainLayout, the rest to toHideLayout.
                for (curElement in activity.categories as List<Plan>) {
                    val headerElement = curElement.account
                    val children = curElement.items
                    val layout = LayoutInflater.from(activity)
                        .inflate(R.layout.item_dropdown_entry, null) as ConstraintLayout
                    layout.id = View.generateViewId()

                    val icon = layout.findViewById<ImageView>(R.id.icon)!!
                    icon.id = View.generateViewId()
                    // The lock icon is shown only for locked groups.
                    icon.visibility = if (headerElement.locked) View.VISIBLE else View.GONE

                    val chip = layout.findViewById<Chip>(R.id.chip)!!
                    chip.id = View.generateViewId()
                    chip.setTag(headerElement.id)
                    chip.text = headerElement.name
                    chip.setCheckable(true)
                    chip.setChipIconResource(KakeboUtils.getDrawableIdOrDefault(activity, headerElement.tag.icona))

                    val isChecked = FiltroActivity.containsFilter(headerElement.id, 0, activity.filterElements.elements as Map<String, Element>)

                    if (isChecked) {
                        KakeboUtils.styleChipChecked(headerElement.tag, activity, chip)
                    } else {
                        KakeboUtils.styleChipUnchecked(chip, headerElement.tag)
                    }

                    chip.isChecked = isChecked

                    // The header listener receives the group's child list, so toggling a header
                    // can act on its children.
                    chip.setOnCheckedChangeListener(FiltroChipListener(activity, headerElement, chip, children, 0))
                    if (headerElement.tipoMovimento == 1) {
                        activity.categoryChips.addView(layout)
                    } else {
                        activity.subcategoryChips.addView(layout)
                    }

                    // Child chips are styled with their header's tag colours but take their icon
                    // from their own tag.
                    for (element in curElement.items as List<Account>) {
                        val elementHeader = curElement.account
                        val elementType = element.tipoMovimento

                        val layout = LayoutInflater
                            .from(activity)
                            .inflate(R.layout.item_dropdown_entry, null) as ConstraintLayout
                        layout.id = View.generateViewId()

                        val inLayout = layout.findViewById<ImageView>(R.id.icon)!!
                        inLayout.id = View.generateViewId()
                        inLayout.visibility = if (element.locked) View.VISIBLE else View.GONE
                        val chip = layout.findViewById<Chip>(R.id.chip)!!
                        chip.id = View.generateViewId()
                        chip.setTag(element.id)

                        chip.setCheckable(true)
                        chip.text = element.name
                        chip.setChipIconResource(KakeboUtils.getDrawableIdOrDefault(activity, element.tag.icona))

                        val isChecked = FiltroActivity.containsFilter(element.id, 1, activity.filterElements.elements as Map<String, Element>)

                        if (isChecked) {
                            KakeboUtils.styleChipChecked(elementHeader.tag, activity, chip)
                        } else {
                            KakeboUtils.styleChipUnchecked(chip, elementHeader.tag)
                        }

                        chip.isChecked = isChecked

                        // A child listener receives its header account, the reverse of the header
                        // listener above.
                        chip.setOnCheckedChangeListener(FiltroChipListener(activity, element, chip, elementHeader, 1))

                        // Placement follows the child's own tipoMovimento, not the header's, so a
                        // child can land in a different container from its header.
                        if (elementType == 1) {
                            activity.categoryChips.addView(layout)
                        } else {
                            activity.subcategoryChips.addView(layout)
                        }
                    }
                }
            }
            23 -> {
                val movIncome = data as MutableList<Overview>
                val fragment = delegate as ContoListFragment

                // Currency conversion runs only on the first delivery for this fragment; hasLoaded
                // is set afterwards so that later updates skip both the conversion and the
                // database write.
                if (!fragment.hasLoaded) {
                    val movList = ArrayList<Conto>()
                    val gOne = ExchangeRateService(fragment.T(), 0)
                    val safeCurrency = KakeboUtils.getCurrencyCode(fragment.T())
                    var movItem: Conto
                    for (dataIncs in movIncome) {
                        movItem = dataIncs.conto
                        val cur = movItem.currency
                        // Accounts with no currency are neither converted nor saved, and keep
                        // whatever variazioneSaldo1 they already had.
                        if (cur != null) {
                            // Converts the stored balance variazioneSaldo2 from the account's
                            // currency into the currency code from KakeboUtils.getCurrencyCode,
                            // and writes the result to variazioneSaldo1, which the totals below
                            // sum.
                            movItem.variazioneSaldo1 = gOne.convertAmount(movItem.variazioneSaldo2, cur, safeCurrency)
                            movList.add(dataIncs.conto)
                        }
                    }
                    val repository = fragment.viewModel.repository
                    // Persists the converted accounts off the main thread through the database
                    // executor, as DbTask kind 5.
                    KakeboDB.executor.execute(app.task.DbTask(repository, 5, movList))
                    fragment.hasLoaded = true
                }
                KakeboUtils.addNegativeMirrorEntries(movIncome)
                KakeboUtils.organizeElementType(movIncome, fragment.useCompactLayout)
                // A new list replaces the old one, so rows from earlier deliveries do not pile up.
                fragment.items = ArrayList<Any?>()
                // mutableMapOf keeps insertion order, so groups appear in the order their tipo
                // first occurs in the sorted list, and rows within each group keep the sorted
                // order.
                val mapa = mutableMapOf<Int, MutableList<Overview>>()
                // Orderby
                Collections.sort(movIncome, app.util.SortComparator(15))
                for (c in movIncome) {
                    val isInExpense = c.conto.tipo
                    if (mapa.containsKey(isInExpense)) {
                        mapa[isInExpense]?.add(c)
                    } else {
                        mapa[isInExpense] = mutableListOf(c)
                    }
                }
                for (map in mapa.entries) {
                    val key = map.key
                    val value = map.value
                    // Key 0 takes one string resource and every other tipo value shares the
                    // second, so two non-zero tipos would produce two sections with the same
                    // title.
                    val name = when (key) {
                        0 -> {
                            fragment.getString(2131886201)
                        }
                        else -> {
                            fragment.getString(2131886204)
                        }
                    }
                    val aSum = ArrayList<ContoItem>()
                    var dSum = 0.0
                    for (v in value) {
                        dSum += v.grandTotal()
                        val addK = ContoItem()
                        addK.conto = v.conto
                        addK.entries = v.entries
                        aSum.add(addK)
                    }
                    // Rounds the group sum to two decimals, for example 3.14159 becomes 314.159,
                    // rounds to 314, and ends as 3.14.
                    dSum = Math.round(dSum * 100.0) / 100.0

                    val newDSum = KakeboUtils.formatCurrency(fragment.T(), dSum, null)
                    val headRec = SummaryItem()
                    headRec.title = name
                    headRec.subtitle = newDSum
                    headRec.amount = dSum
                    // Each section is one SummaryItem header followed by its ContoItem rows; the
                    // totals below tell rows from headers through getType.
                    fragment.items.add(headRec)
                    fragment.items.addAll(aSum)
                }
                // A new adapter is attached on every delivery instead of updating the old one.
                val mViewAdapter = ContoAdapter(fragment.T(), fragment.items)
                fragment.recyclerView.adapter = mViewAdapter

                val currDate = KakeboUtils.getTodayEnd()
                var total = 0.0
                // Only items whose getType is 0 are counted. Each adds its converted balance plus
                // the amount of every entry dated on or before the end of today; later entries are
                // left out. For example, a balance of 100 with entries of -20 today and -50
                // tomorrow gives 80.
                for (gene in fragment.items as List<Item>) {
                    if (gene.getType() == 0) {
                        val dataGen = gene as ContoItem
                        total += dataGen.conto.variazioneSaldo1
                        for (gen in dataGen.entries as List<Entry>) {
                            if (gen.date.compareTo(currDate) <= 0) {
                                total += gen.amount
                            }
                        }
                    }
                }
                // This total covers every account, whether or not it is included in the balance.
                total = Math.round(total * 100.0) / 100.0
                val formatTotal = KakeboUtils.formatCurrency(fragment.T(), total, null)

                // Sum over the accounts flagged as included
                val context = fragment.T()
                val currDateAv = KakeboUtils.getTodayEnd()
                var totalAv = 0.0
                for (gene in fragment.items as List<Item>) {
                    if (gene.getType() == 0) {
                        val dataGen = gene as ContoItem
                        val general = dataGen.conto
                        // Same sum as above, limited to accounts with includiInSaldo set.
                        if (general.includiInSaldo) {
                            totalAv += general.variazioneSaldo1
                            for (gen in dataGen.entries as List<Entry>) {
                                if (gen.date.compareTo(currDateAv) <= 0) {
                                    totalAv += gen.amount
                                }
                            }
                        }
                    }
                }
                val formatTotalAv = KakeboUtils.formatCurrency(context, Math.round(totalAv * 100.0) / 100.0, null)

                // The colour follows the sign of the all-accounts total: primary tint when
                // positive, secondary tint when negative, the primary text colour at exactly zero.
                val textColor = if (total > 0) {
                    KakeboUtils.getThemeTintPrimary(fragment.T())
                } else {
                    if (total < 0)
                        KakeboUtils.getThemeTintSecondary(fragment.T())
                    else
                        KakeboUtils.getPrimaryTextColor(fragment.T())
                }

                (fragment.listener as MainActivity).toolbar.title = formatTotalAv
                // The toolbar title shows the included-only total and the subtitle shows the
                // all-accounts total, so the two figures can differ.
                val mainActivity = fragment.listener as MainActivity
                mainActivity.subtitleText.text = formatTotal
                mainActivity.subtitleText.setTextColor(textColor)
            }
            26 -> {
                // The budget is the sum of converted balances of included accounts only; entry
                // amounts are not added here, unlike the totals for kind 23.
                var total = 0.0
                for (inc in data as List<Overview>) {
                    if (inc.conto.includiInSaldo) {
                        total += inc.conto.variazioneSaldo1
                    }
                }
                val planning = delegate as MovementsFragment
                planning.budget = total

                // Runs after budget is assigned, so the pager is built with the new value.
                planning.setupPager()
            }
        }
    }

    /**
     * Reads the clip data of the wrapped ContentInfo; valid only for kind 24.
     */
    fun a(): ClipData {
        return (delegate as ContentInfo).clip
    }

    /**
     * Returns the ContentInfo flags; any other kind fails at the cast.
     */
    fun c(): Int {
        return (delegate as ContentInfo).flags
    }

    /**
     * Returns null for every virtual view id.
     */
    fun getFallbackFor(virtualViewId: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    /**
     * Returns null for every focus value.
     */
    fun provideFallback(focus: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    /**
     * Returns the wrapped ContentInfo itself, not a copy.
     */
    fun g(): ContentInfo {
        return delegate as ContentInfo
    }

    /**
     * Depends only on the list, not on the response code in billingResult. A null list means the
     * query failed; an empty list means no product came back. Only the first SKU's price is shown,
     * and the buy button is enabled only in that case.
     */
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        val activity = delegate as BillingActivity
        if (skuDetailsList != null) {
            activity.skuDetailsList = skuDetailsList
            if (skuDetailsList.isNotEmpty()) {
                // The whole list is kept on the activity, but only its first element drives the
                // price label.
                val mySku = activity.skuDetailsList[0] as SkuDetails
                activity.priceText.text = mySku.price
                activity.buyButton.isEnabled = true
            } else {
                // Both error texts are upper-cased with the default locale before they are shown.
                activity.priceText.text = activity.resources
                    .getString(R.string.no_google_account_error).uppercase(Locale.getDefault())
                activity.buyButton.isEnabled = false
            }
        } else {
            activity.priceText.text = activity.resources
                .getString(R.string.google_player_store_error).uppercase(Locale.getDefault())
            activity.buyButton.isEnabled = false
        }
    }

    /**
     * Copies every entry of from into the delegate HashMap (kind 20 by default), overwriting equal
     * keys. A key that is not a String throws ClassCastException.
     */
    fun copyMapValues(from: HashMap<*, *>) {
        for (entry in from.entries) {
            val key = entry.key as String
            val value = entry.value
            val target = delegate as HashMap<String, Any?>
            // A null value is stored as an explicit null mapping rather than skipped.
            if (value == null) {
                target[key] = null
            } else {
                val type = value.javaClass
                // Matching uses exact class identity, so only boxed Boolean, Byte, Int, Long,
                // Float and Double, String, and arrays of those boxed types or of String are kept
                // by reference. Short, Char and any other type fall through to the exception
                // below.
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
                    val tmp = value as BooleanArray
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else if (type === ByteArray::class.java) {
                    val tmp = value as ByteArray
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else if (type === IntArray::class.java) {
                    val tmp = value as IntArray
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else if (type === LongArray::class.java) {
                    val tmp = value as LongArray
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else if (type === FloatArray::class.java) {
                    val tmp = value as FloatArray
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else if (type === DoubleArray::class.java) {
                    val tmp = value as DoubleArray
                    val tmpArr = Array(tmp.size) {
                        tmp[it]
                    }
                    target[key] = tmpArr
                } else {
                    // Entries copied before the bad key stay in the target map, because the copy
                    // is not rolled back.
                    throw IllegalArgumentException("Key $key has invalid type $type")
                }
            }
        }
    }

    /**
     * Only kind 24 gets a custom form, which wraps the ContentInfo's own text in ContentInfoCompat
     * braces.
     */
    override fun toString(): String {
        return when (kind) {
            24 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * Releases the provider client acquired by the URI constructor; it does nothing when no
     * provider was found, and the instance should not be used for queries afterwards.
     */
    fun close() {
        val client = delegate as ContentProviderClient?
        client?.release()
    }

    /**
     * Returns null both when no client was acquired and when the remote call fails; in the failure
     * case a warning is logged.
     */
    fun e(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = delegate as ContentProviderClient? ?: return null
        return try {
            // The selection is always "query = ?", so selectionArgs should hold exactly one value
            // to bind; no sort order or cancellation signal is passed.
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Returns the ContentInfo source, valid only for kind 24.
     */
    fun h(): Int {
        return (delegate as ContentInfo).source
    }

    /**
     * Locks on the set itself, but Collections.unmodifiableSet returns a read-only view backed by
     * that same set rather than a copy, so later additions show through it and iterating it
     * happens outside the lock.
     */
    fun snapshotSet(): Set<*> {
        synchronized(delegate as HashSet<*>) {
            return Collections.unmodifiableSet(delegate as HashSet<*>)
        }
    }

    /**
     * Acts only when the result code is 0: the in-app purchases are then queried, and the listener
     * gets them.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Response code 0 is the billing library's OK result; any other setup result is ignored,
        // and nothing is queried.
        if (billingResult.responseCode == 0) {
            val billingClient = (delegate as PinActivity).emojiCompat
            // The purchases result is handled by a MultiTypeDelegate built with kind 16 and this
            // router.
            val listener = MultiTypeDelegate(16, this)
            billingClient.queryPurchasesAsync("inapp", listener)
        }
    }

    companion object {
        /**
         * Volatile, so a write from one thread is seen by reads on any other thread, with no extra
         * locking.
         */
        @Volatile
        @JvmField
        var instance: TaskRouter? = null
    }
}
