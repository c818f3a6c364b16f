/*
 * Serves as one adapter object whose int kind and untyped target together decide what it does: a
 * constructor or factory stores both, and each method casts target to the one type it needs, such
 * as a ViewPager2, a ContentProviderClient, a ContentInfo.Builder, a BillingActivity, a
 * MainActivity listener, a metadata Bundle or a screen fragment. Calling a method on a delegate
 * built for another target type fails with a ClassCastException. onChanged is the one method that
 * branches on kind, routing LiveData emissions to category, summary, budget-sheet, note-dialog or
 * filter screens. The provider-client path expects query calls before close, which releases the
 * client.
 */
package app.delegate;

import app.callbacks.ExportFileResultListener;
import app.callbacks.FiltroSingleChipListener;
import app.budget.ui.CategoryFragment;
import app.budget.SummaryPagerFragment;
import app.adapter.month.MovementsFragment;
import app.account.dialogs.EditBudgetBottomSheet;
import app.account.dialogs.NoteDialog;
import app.model.Account;
import app.model.Budget;
import app.model.Envelope;
import app.model.Wallet;
import app.model.Overview;
import app.wrapper.TaskRouter;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.BillingActivity;
import com.dalvavo.kakebo2.FiltroActivity;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.PinActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.ElementMap;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.TabIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Implements the billing setup, purchase query and LiveData observer callbacks, so one instance
 * type can be registered with any of those sources and still act as a plain helper.
 */
public class MultiTypeDelegate implements BillingClientStateListener, PurchasesResponseListener, androidx.lifecycle.Observer {
    /**
     * Selects the branch in onChanged; the constructors fix it at 4, 18 or 22, the factory at 25,
     * and other values come from the two-argument constructor.
     */
    public final int kind;
    /**
     * Public and mutable; every method reinterprets it by cast, so it must match what the kind
     * implies.
     */
    public Object target;

    /**
     * Wraps a non-hierarchical CollectionInfo under kind 25; the boolean false passed to obtain is
     * the hierarchical flag.
     */
    public static MultiTypeDelegate forCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new MultiTypeDelegate(25,
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    public boolean advancePage(View view) {
        // The target index is the current item plus one. The pager only moves when user input is
        // enabled, yet the action always reports itself handled.
        int nextItem = ((ViewPager2) view).getCurrentItem() + 1;
        // The index comes from the view argument but the move is applied to the target pager, so
        // both must be the same pager for a one-step advance: view at item 2 sends the target to 3
        // with smooth scrolling.
        ViewPager2 viewPager2 = (ViewPager2) this.target;
        if (viewPager2.isUserInputEnabled()) {
            viewPager2.setCurrentItem(nextItem, true);
        }
        return true;
    }

    /**
     * Releases the provider client taken in the Uri constructor; a null target, stored when no
     * provider matches, is skipped, and the client should not be queried afterwards.
     */
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * Each call builds a fresh ContentInfo from the builder's current state and wraps it in a
     * TaskRouter.
     */
    public TaskRouter buildContentInfo() {
        return new TaskRouter(((ContentInfo.Builder) this.target).build());
    }

    /**
     * Returns null both when no client was acquired and when the remote call fails, so callers
     * must treat a null cursor as no result.
     */
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The selection is fixed to one placeholder, so selectionArgs should hold exactly one
            // value; sort order and cancellation signal are left null.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Replaces any extras previously set on the builder; it must run before buildContentInfo to
     * take effect.
     */
    public void applyExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    @Override
    public void onBillingSetupFinished(BillingResult snapshot) {
        int code = snapshot.getResponseCode();
        BillingActivity billingActivity = (BillingActivity) this.target;
        // Response code 0 is the billing library's OK; if setup succeeds but the client is not yet
        // ready, nothing is queried and the UI is left unchanged.
        if (code == 0) {
            if (billingActivity.billingClient.isReady()) {
                ArrayList productIds = billingActivity.productIds;
                // Passes a copy so later edits to the activity's product id list cannot change the
                // request.
                ArrayList productIdsCopy = new ArrayList(productIds);

                BillingClient billingConnection = billingActivity.billingClient;
                SkuDetailsParams.Builder entryDao = SkuDetailsParams.newBuilder().setType("inapp");
                entryDao.setSkusList(productIdsCopy);
                // The SKU detail results arrive later in a TaskRouter of kind 14 that keeps a
                // reference to the activity.
                billingConnection.querySkuDetailsAsync(entryDao.build(), new TaskRouter(14, billingActivity));
            }
        } else {
            // On failure the library's debug text replaces the price, is shown in the error
            // colour, and buying is disabled.
            String message = snapshot.getDebugMessage();
            billingActivity.priceText.setText(message);
            billingActivity.priceText.setTextColor(billingActivity.getResources().getColor(R.color.redTotalError));
            billingActivity.buyButton.setEnabled(false);
        }
    }

    /**
     * Maps the tapped item to bottomBarButton: conti 0, categorie 1, movimenti 2, panoramica 3,
     * budget 4. Any other id falls back to 1.
     */
    public boolean onNavigationItemSelected(Object menu, MenuItem menuItem) {
        // With no listener the method changes nothing and still returns false.
        Object listener = this.target;
        if (listener != null) {
            ExportFileResultListener exportFileResultListener = (ExportFileResultListener) listener;
            MainActivity mainActivity = exportFileResultListener.activity;
            switch (menuItem.getItemId()) {
                case R.id.nav_budget:
                    mainActivity.bottomBarButton = 4;
                    break;
                case R.id.action_categorie:
                    mainActivity.bottomBarButton = 1;
                    break;
                case R.id.action_conti:
                    mainActivity.bottomBarButton = 0;
                    break;
                case R.id.action_movimenti:
                    mainActivity.bottomBarButton = 2;
                    break;
                case R.id.action_panoramica:
                    mainActivity.bottomBarButton = 3;
                    break;
                default:
                    mainActivity.bottomBarButton = 1;
                    break;
            }
            int defaultZero = MainActivity.DEFAULT_ZERO;
            // Runs after bottomBarButton is updated so the fragment shown matches the new tab.
            mainActivity.showCurrentFragment();
            // These two visibilities are provisional; the branch further down sets them again for
            // the chosen tab.
            mainActivity.pagerLayout.setVisibility(View.VISIBLE);
            mainActivity.emptyStateLayout.setVisibility(View.GONE);
            ActionMode actionMode = mainActivity.actionMode;
            // Ending a selection action mode also resets the list's selection by handing the
            // fragment a fresh copy of its filter, so the fragment never shares the activity's
            // filter object.
            if (actionMode != null) {
                actionMode.finish();
                androidx.fragment.app.Fragment currentFragment = mainActivity.currentFragment;
                if (currentFragment instanceof MovementsFragment) {
                    mainActivity.movimentiFragment.applySelection(mainActivity.movimentiFilter.copy());
                } else if (currentFragment instanceof CategoryFragment) {
                    mainActivity.budgetFragment.applySelection(mainActivity.budgetFilter.duplicate());
                }
            }
            int bottomBarButton = mainActivity.bottomBarButton;
            // Stores the chosen tab in the default preferences file so it survives restarts; apply
            // writes asynchronously.
            SharedPreferences.Editor edit = mainActivity.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).edit();
            edit.putInt("LAST_BOTTOM_BAR_BUTTON", bottomBarButton);
            edit.apply();
            // Menu items follow the tab: add items only on tab 0, sort only on 4, calendar only on
            // 2. For tab 2, search and filter show, and the pending item shows only when a filter
            // is active.
            mainActivity.addMovimentoItem.setVisible(mainActivity.bottomBarButton == 0);
            mainActivity.addContoItem.setVisible(mainActivity.bottomBarButton == 0);
            mainActivity.sortBudgetItem.setVisible(mainActivity.bottomBarButton == 4);
            mainActivity.calendarItem.setVisible(mainActivity.bottomBarButton == 2);
            MenuItem searchItem = mainActivity.searchItem;
            int searchButton = mainActivity.bottomBarButton;
            searchItem.setVisible(searchButton != 4 && searchButton != 0);
            MenuItem filterItem = mainActivity.filterItem;
            int filterButton = mainActivity.bottomBarButton;
            filterItem.setVisible(filterButton != 4 && filterButton != 0);
            MenuItem pendingItem = mainActivity.pendingItem;
            boolean hasActiveFilter = mainActivity.hasActiveFilter;
            int pendingButton = mainActivity.bottomBarButton;
            pendingItem.setVisible(hasActiveFilter && pendingButton != 0);
            int selectedButton = mainActivity.bottomBarButton;
            // Layout choice by tab: 0 shows the empty-state layout and makes the pager INVISIBLE,
            // keeping its space; 2 shows the categorie container; 4 the budget container; 1, 3 and
            // any other value fall to the panoramica container.
            if (selectedButton == 0) {
                mainActivity.emptyStateLayout.setVisibility(View.VISIBLE);
                mainActivity.pagerLayout.setVisibility(View.INVISIBLE);
                mainActivity.categorieContainer.setVisibility(View.GONE);
                mainActivity.panoramicaContainer.setVisibility(View.GONE);
                mainActivity.budgetContainer.setVisibility(View.GONE);
            } else if (selectedButton == 2) {
                mainActivity.emptyStateLayout.setVisibility(View.GONE);
                mainActivity.pagerLayout.setVisibility(View.VISIBLE);
                mainActivity.categorieContainer.setVisibility(View.VISIBLE);
                mainActivity.panoramicaContainer.setVisibility(View.GONE);
                mainActivity.budgetContainer.setVisibility(View.GONE);
            } else if (selectedButton == 4) {
                mainActivity.emptyStateLayout.setVisibility(View.GONE);
                mainActivity.pagerLayout.setVisibility(View.VISIBLE);
                mainActivity.categorieContainer.setVisibility(View.GONE);
                mainActivity.panoramicaContainer.setVisibility(View.GONE);
                mainActivity.budgetContainer.setVisibility(View.VISIBLE);
                // The indicator goes to the left card for movementType 0 and the right card
                // otherwise; if either card is still null the indicator is left where it is.
                TabIndicator tabIndicator = mainActivity.tabHelperCategorie;
                int selectedTab = mainActivity.budgetFilter.movementType;
                MaterialCardView firstCard = tabIndicator.leftCard;
                if (firstCard != null) {
                    MaterialCardView secondCard = tabIndicator.rightCard;
                    if (secondCard != null) {
                        if (selectedTab == 0) {
                            tabIndicator.moveIndicator(firstCard, 0);
                        } else {
                            tabIndicator.moveIndicator(secondCard, 0);
                        }
                    }
                }
            } else {
                mainActivity.emptyStateLayout.setVisibility(View.GONE);
                mainActivity.pagerLayout.setVisibility(View.VISIBLE);
                mainActivity.categorieContainer.setVisibility(View.GONE);
                mainActivity.panoramicaContainer.setVisibility(View.VISIBLE);
                mainActivity.budgetContainer.setVisibility(View.GONE);
                // Same indicator rule as the budget tab, but driven by the movimenti filter's
                // movementType and the other tab helper.
                TabIndicator tabIndicator2 = mainActivity.tabHelperContiBudget;
                int selectedTab = mainActivity.movimentiFilter.movementType;
                MaterialCardView firstCard = tabIndicator2.leftCard;
                if (firstCard != null) {
                    MaterialCardView secondCard = tabIndicator2.rightCard;
                    if (secondCard != null) {
                        if (selectedTab == 0) {
                            tabIndicator2.moveIndicator(firstCard, 0);
                        } else {
                            tabIndicator2.moveIndicator(secondCard, 0);
                        }
                    }
                }
            }
        }
        // Returns false on every path, including when target is null.
        return false;
    }

    public void setUri(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    public void setSource(int source) {
        ((ContentInfo.Builder) this.target).setSource(source);
    }

    @Override
    public void onChanged(Object obj) {
        // Routes by kind: 15 to FiltroActivity, 19 to CategoryFragment, 20 to
        // SummaryPagerFragment, 28 to EditBudgetBottomSheet, and any other kind treats the value
        // as a NoteDialog suggestion list.
        int kind = this.kind;
        if (kind != 15) {
            if (kind == 19) {
                List list = (List) obj;
                CategoryFragment categoryFragment = (CategoryFragment) this.target;
                categoryFragment.categories = list;
                // Locks are only ever set here, never cleared, so a premium user keeps whatever
                // the wallet objects already carry.
                if (!KakeboUtils.isPremium(categoryFragment.T())) {
                    ArrayList typedWallets = new ArrayList();
                    ArrayList untypedWallets = new ArrayList();
                    for (Wallet wallet : (List<Wallet>) list) {
                        if (wallet.account.tipoMovimento == 0) {
                            untypedWallets.add(wallet);
                        } else {
                            typedWallets.add(wallet);
                        }
                    }
                    // Without premium only the first wallet of one group and nine of the other stay unlocked.
                    int position = 1;
                    // Example: typed wallets A, B, C lock B and C; with twelve untyped wallets,
                    // positions 10 to 12 are locked.
                    for (Wallet wallet2 : (ArrayList<Wallet>) typedWallets) {
                        if (position > 1) {
                            wallet2.account.locked = true;
                        }
                        position++;
                    }
                    int position2 = 1;
                    for (Wallet wallet3 : (ArrayList<Wallet>) untypedWallets) {
                        if (position2 > 9) {
                            wallet3.account.locked = true;
                        }
                        position2++;
                    }
                }
                // Called after the lock flags are set so the adapter is built from the final
                // state.
                categoryFragment.setupAdapter();
            } else if (kind != 20) {
                if (kind != 28) {
                    List items = (List) obj;
                    // A null emission is ignored; otherwise null entries are removed in place,
                    // mutating the observed list before it backs the adapter.
                    if (items != null) {
                        items.removeAll(Collections.singleton(null));
                        NoteDialog noteDialog = (NoteDialog) this.target;
                        ArrayAdapter arrayAdapter = new ArrayAdapter(noteDialog.requireContext(), android.R.layout.simple_list_item_1, items);
                        noteDialog.noteField.setAdapter(arrayAdapter);
                        String initialNote = noteDialog.note;
                        // The dialog's initial note is written into the field after the adapter is
                        // attached.
                        if (!TextUtils.isEmpty(initialNote)) {
                            noteDialog.noteField.setText(initialNote);
                        }
                    }
                } else {
                    EditBudgetBottomSheet editBudgetBottomSheet = (EditBudgetBottomSheet) this.target;
                    Envelope envelope = (Envelope) obj;
                    // With no stored envelope, the sheet's existing budget is filled in from its
                    // period and wallet instead of being replaced.
                    if (envelope == null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(editBudgetBottomSheet.endMillis);
                        Date endDate = calendar.getTime();
                        // The calendar is left at the start time, so month and year come from the
                        // period start; month is zero-based, so March gives 2.
                        calendar.setTimeInMillis(editBudgetBottomSheet.startMillis);
                        Date startDate = calendar.getTime();
                        int month = calendar.get(2);
                        int year = calendar.get(1);
                        Envelope budgetEnvelope = editBudgetBottomSheet.budget;
                        Budget details = budgetEnvelope.budget;
                        details.startDate = startDate;
                        details.endDate = endDate;
                        details.mese = month;
                        details.anno = year;
                        Wallet category = editBudgetBottomSheet.wallet;
                        Account account = category.account;
                        details.categoriaId = account.id;
                        budgetEnvelope.account = account;
                        budgetEnvelope.entries = category.items;
                    } else {
                        // A stored envelope replaces the sheet's budget object entirely, so any
                        // earlier edits on it are dropped.
                        editBudgetBottomSheet.budget = envelope;
                    }
                    // The month title is set on amountView and the date range on currencyView,
                    // both taken from the budget's start and end dates.
                    String monthTitle = KakeboUtils.formatMonthYear(editBudgetBottomSheet.budget.budget.startDate.getTime());
                    editBudgetBottomSheet.amountView.setText(monthTitle);
                    TextView textView = editBudgetBottomSheet.currencyView;
                    Date periodStart = editBudgetBottomSheet.budget.budget.startDate;
                    Date periodEnd = editBudgetBottomSheet.budget.budget.endDate;
                    textView.setText(DateFormat.getDateInstance(2).format(periodStart) + " - " + DateFormat.getDateInstance(2).format(periodEnd));
                    double amount = editBudgetBottomSheet.budget.budget.amount;
                    editBudgetBottomSheet.currentValue = amount;
                    // showValue runs only for a non-zero amount, while the formatted label below
                    // is always set, so 0.0 still shows as a formatted zero.
                    if (amount != 0.0d) {
                        editBudgetBottomSheet.showValue();
                    }
                    String formattedAmount = KakeboUtils.formatCurrency(editBudgetBottomSheet.T(), editBudgetBottomSheet.currentValue, null);
                    editBudgetBottomSheet.textLabel2.setText(formattedAmount);
                }
            } else {
                List dataList = (List) obj;
                SummaryPagerFragment summaryPagerFragment = (SummaryPagerFragment) this.target;
                summaryPagerFragment.dataList = dataList;
                // Items beyond the free allowance are locked before the adapter is refreshed, so
                // the list never shows them unlocked.
                KakeboUtils.lockExtraItems(summaryPagerFragment.T(), dataList);
                summaryPagerFragment.updateAdapter();
            }
        } else {
            List subcategories = (List) obj;
            FiltroActivity filtroActivity = (FiltroActivity) this.target;
            filtroActivity.subcategories = subcategories;
            // Display options are applied to the subcategory list in place before chips are built
            // from it.
            KakeboUtils.applyDisplayOptions(subcategories, filtroActivity.showDecimals);
            // Created lazily so the containsFilter check below always has elements to read.
            if (filtroActivity.filterElements == null) {
                filtroActivity.filterElements = new ElementMap();
            }
            // Clearing first makes each emission rebuild the chip group instead of appending
            // duplicates.
            filtroActivity.typeChips.removeAllViews();
            for (Overview overview : (List<Overview>) filtroActivity.subcategories) {
                ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(filtroActivity).inflate(R.layout.chip_custom, null);
                // Fresh ids keep the many inflated copies of one layout from sharing ids inside
                // the same parent.
                constraintLayout.setId(View.generateViewId());
                ImageView imageView = (ImageView) constraintLayout.findViewById(R.id.chip_email_icon);
                imageView.setId(View.generateViewId());
                // The icon is VISIBLE (0) when the account hides empty entries and GONE (8)
                // otherwise.
                imageView.setVisibility(overview.conto.hideEmpty ? 0 : 8);
                Chip chip = (Chip) constraintLayout.findViewById(R.id.chip_item);
                chip.setId(View.generateViewId());
                // The account id is stored on the chip as an Integer tag.
                chip.setTag(Integer.valueOf(overview.conto.id));
                chip.setText(overview.conto.title);
                chip.setCheckable(true);
                chip.setChipIconResource(KakeboUtils.getDrawableIdOrDefault(filtroActivity, overview.conto.tag.icona));
                // A chip starts checked when the filter holds this account id with type 2; it is
                // styled to match before being checked.
                boolean selected = FiltroActivity.containsFilter(overview.conto.id, 2, filtroActivity.filterElements.elements);
                if (selected) {
                    KakeboUtils.styleChipChecked(overview.conto.tag, filtroActivity, chip);
                } else {
                    KakeboUtils.styleChipUnchecked(chip, overview.conto.tag);
                }
                chip.setChecked(selected);
                // The listener is attached after setChecked, so restoring the initial state does
                // not fire it.
                chip.setOnCheckedChangeListener(new FiltroSingleChipListener(filtroActivity, overview));
                filtroActivity.typeChips.addView(constraintLayout);
            }
        }
    }

    /**
     * Returns null when the key is absent, so callers can tell unset from an explicit false.
     */
    public Boolean getSessionsEnabled() {
        Bundle bundle = (Bundle) this.target;
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult snapshot, List list) {
        // Any non-OK response leaves the premium flag unchanged.
        if (snapshot.getResponseCode() == 0) {
            TaskRouter router = (TaskRouter) this.target;
            // No purchases at all revokes premium.
            if (list.isEmpty()) {
                KakeboUtils.setPremium((PinActivity) router.delegate, false);
                return;
            }
            // Only the first purchase in the list is examined.
            Purchase purchase = (Purchase) list.get(0);
            // A purchase state of 2 (raw 4) marks a purchase that is still pending.
            if (!purchase.isAcknowledged() && purchase.getPurchaseState() != 2) {
                String token = purchase.getPurchaseToken();
                // A missing token stops acknowledgement with an exception before any premium
                // change.
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                PinActivity pinActivity = (PinActivity) router.delegate;
                // Acknowledgement is sent through the activity's emojiCompat field, with
                // pinKeyboardHelper as the listener for its result.
                pinActivity.emojiCompat.acknowledgePurchase(params, pinActivity.pinKeyboardHelper);
            }
            // A pending purchase (state 2) does not grant premium yet. Any other state grants it,
            // whether or not it was acknowledged above.
            KakeboUtils.setPremium((PinActivity) router.delegate, purchase.getPurchaseState() != 2);
        }
    }

    public MultiTypeDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reads the application's manifest meta-data; a missing package is rethrown unchecked, and a
     * null bundle becomes Bundle.EMPTY so getSessionsEnabled never sees a null target.
     */
    public MultiTypeDelegate(Context context) {
        this.kind = 4;
        Bundle bundle;
        try {
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
        this.target = bundle == null ? Bundle.EMPTY : bundle;
    }

    public MultiTypeDelegate(Context context, Uri uri) {
        this.kind = 18;
        // The client may be null when no provider handles the Uri; query and close both allow for
        // that.
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public MultiTypeDelegate(ClipData clipData, int source) {
        this.kind = 22;
        // Starts a new ContentInfo builder that the setter methods then fill in.
        this.target = new ContentInfo.Builder(clipData, source);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original exception propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) and end the path
        // for the compiler.
        throw (T) thrown;
    }
}
