package app.delegate;

import app.adrequest.AdRequestOptions;

import app.compat.ContentInfoBuilder;
import app.compat.ContentInfoWrapper;
import app.compat.InsetsListener;
import app.compat.WindowInsetsWrapper;

import app.ui.listeners.CancelableDialog;
import app.ui.listeners.ContentInfoApi;
import app.ui.listeners.EdgeToEdgeCallback;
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
import app.ads.ChatFragment;
import app.metrics.LatencyMonitor;
import app.tasks.AsyncResult;
import app.tasks.ResultSource;
import app.tasks.TaskCallback;
import app.tasks.TaskHandler;
import app.tasks.TaskStep;
import app.accessibility.ViewCommand;
import app.billing.BillingConnection;
import app.billing.SetupListener;
import app.billing.Snapshot;
import app.billing.params.PurchaseTokenParams;
import app.data.EntryDao;
import app.fonts.FontQueryClient;
import app.webkit.ProviderFactory;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import app.navigation.ItemSelectedListener;
import app.settings.SettingsController;
import app.settings.data.SettingsData;
import app.settings.data.SettingsRequest;
import app.network.SettingsClient;
import app.util.ChipStyler;
import app.json.EncoderSettings;
import app.json.JsonValueWriter;
import app.async.CompletionSink;
import app.result.Failures;
import app.platform.ApiLevel24Impl;
import app.fallback.FallbackImpl;
import app.files.FileStore;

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

import com.android.billingclient.api.Purchase;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.F3_2;
import com.google.android.gms.internal.ads.G3_2;
import com.google.android.gms.internal.ads.Hs;
import com.google.android.gms.internal.ads.Od;
import com.google.android.gms.internal.ads.Te;
import com.google.android.gms.internal.ads.cf;
import com.google.android.gms.internal.ads.if_;
import com.google.android.gms.internal.ads.jd;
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

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONObject;

/**
 * One class serves many unrelated callback roles. The kind value records which role an instance
 * plays, and target holds the object for that role. Each method casts target to the type it
 * expects, so calling a method that belongs to another role throws ClassCastException.
 */
public class MultiTypeDelegate implements TaskCallback, InsetsListener, Hs, TaskStep, TaskHandler, ViewCommand, if_, F3_2, SetupListener, androidx.lifecycle.B_2, FontQueryClient, ProviderFactory, ContentInfoBuilder, MenuCallback {
    public final int kind;
    public Object target;

    public MultiTypeDelegate(int kind) {
        this.kind = kind;
        // The kind decides which object this delegate wraps.
        switch (kind) {
            case 3:
                // Build.VERSION.SDK_INT 24 or higher picks ApiLevel24Impl. Older devices get
                // FallbackImpl.
                if (Build.VERSION.SDK_INT >= 24) {
                    this.target = new ApiLevel24Impl();
                } else {
                    this.target = new FallbackImpl(2);
                }
                return;
            // Kind 13 leaves target null until a caller assigns it.
            case 13:
                return;
            // Every kind without its own case gets fresh ad request options with one fixed test
            // device id.
            default:
                AdRequestOptions options = new AdRequestOptions();
                this.target = options;
                options.deviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
        }
    }

    /**
     * The collection is never hierarchical, and the result is stored under kind 25.
     */
    public static MultiTypeDelegate forCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new MultiTypeDelegate(25,
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    @Override
    public void C(String first, int code, String second, boolean flag) {
        Te adController = ((ChatFragment) this.target).adController;
        if (adController != null) {
            adController.Z();
        }
    }

    @Override
    public String[] getSupportedFeatures2() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public boolean advancePage(View view) {
        // The target index is the current item plus one. The pager only moves when L is set, yet
        // the action always reports itself handled.
        int nextItem = ((ViewPager2) view).getCurrentItem() + 1;
        jd pagerHolder = (jd) this.target;
        ViewPager2 viewPager2 = (ViewPager2) pagerHolder.x;
        if (viewPager2.L) {
            viewPager2.d(nextItem, true);
        }
        return true;
    }

    /**
     * The duration is the time since startMillis. For example, a start at 1000 and a current time
     * of 1250 records 250 ms.
     */
    @Override
    public void c(int code, long startMillis) {
        ((LatencyMonitor) this.target).reporter.recordSuccess(code, System.currentTimeMillis() - startMillis);
    }

    @Override
    public void close() {
        // release is skipped for a null client. A released client must not be used for further
        // queries.
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public ContentInfoWrapper buildContentInfo() {
        return new ContentInfoWrapper(new TaskRouter(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The selection binds selectionArgs to the "query" column. A RemoteException from the
            // provider process yields null, the same as having no provider.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void applyExtras(Bundle bundle) {
        ContentInfoApi.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public Object callTask(AsyncResult result) throws Exception {
        // The result argument is ignored. Whatever the wrapped Callable throws propagates to the
        // caller.
        return ((Callable) this.target).call();
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) ChipStyler.castTo(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public void h(int code, long startMillis, String message) {
        ((LatencyMonitor) this.target).reporter.recordFailure(code, System.currentTimeMillis() - startMillis, null, null, message);
    }

    @Override
    public void onPurchaseUpdate(Snapshot snapshot) {
        int code = snapshot.code;
        BillingActivity billingActivity = (BillingActivity) this.target;
        // Code 0 is success. If the client is not yet ready on success, nothing is queried and the
        // button stays as it was.
        if (code == 0) {
            if (billingActivity.billingClient.isReady()) {
                ArrayList productIds = billingActivity.productIds;
                // The query gets a copy, so later changes to the activity's productIds do not
                // affect it.
                ArrayList productIdsCopy = new ArrayList(productIds);

                BillingConnection billingConnection = billingActivity.billingClient;
                EntryDao entryDao = new EntryDao(16, false);
                entryDao.items = productIdsCopy;
                billingConnection.queryProducts(entryDao, new TaskRouter(14, billingActivity));
            }
        } else {
            String message = snapshot.message;
            billingActivity.priceText.setText(message);
            billingActivity.priceText.setTextColor(billingActivity.getResources().getColor(R.color.redTotalError));
            // On any failure the message replaces the price, and buying is disabled.
            billingActivity.buyButton.setEnabled(false);
        }
    }

    /**
     * Maps the tapped item to bottomBarButton: movements 0, categorie 1, panoramica 2, planning 3,
     * budget 4. Any other id falls back to 1.
     */
    @Override
    public boolean onNavigationItemSelected(MenuModel menu, MenuItem menuItem) {
        ItemSelectedListener listener = ((BottomNavigationView) this.target).y;
        if (listener != null) {
            ExportFileResultListener exportFileResultListener = (ExportFileResultListener) listener;
            MainActivity mainActivity = exportFileResultListener.activity;
            switch (menuItem.getItemId()) {
                case R.id.action_budget:
                    mainActivity.bottomBarButton = 4;
                    break;
                case R.id.action_categorie:
                    mainActivity.bottomBarButton = 1;
                    break;
                case R.id.action_movements:
                    mainActivity.bottomBarButton = 0;
                    break;
                case R.id.action_panoramica:
                    mainActivity.bottomBarButton = 2;
                    break;
                case R.id.action_planning:
                    mainActivity.bottomBarButton = 3;
                    break;
                default:
                    mainActivity.bottomBarButton = 1;
                    break;
            }
            int defaultZero = MainActivity.DEFAULT_ZERO;
            mainActivity.showCurrentFragment();
            mainActivity.pagerLayout.setVisibility(0);
            mainActivity.emptyStateLayout.setVisibility(8);
            // An open selection mode is closed, and the current fragment gets its saved filter
            // selection back.
            ActionMode actionMode = mainActivity.actionMode;
            if (actionMode != null) {
                actionMode.finish();
                androidx.fragment.app.t_2 currentFragment = mainActivity.currentFragment;
                if (currentFragment instanceof MovementsFragment) {
                    mainActivity.movimentiFragment.applySelection(mainActivity.movimentiFilter.getMovementsSelection());
                } else if (currentFragment instanceof CategoryFragment) {
                    mainActivity.budgetFragment.applySelection(mainActivity.budgetFilter.getBudgetsSelection());
                }
            }
            int bottomBarButton = mainActivity.bottomBarButton;
            // The chosen button is persisted so the same tab can be restored on the next launch.
            SharedPreferences.Editor edit = mainActivity.getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit();
            edit.putInt("LAST_BOTTOM_BAR_BUTTON", bottomBarButton);
            edit.apply();
            mainActivity.addMovimentoItem.setVisible(mainActivity.bottomBarButton == 0);
            mainActivity.addContoItem.setVisible(mainActivity.bottomBarButton == 0);
            mainActivity.sortBudgetItem.setVisible(mainActivity.bottomBarButton == 4);
            mainActivity.calendarItem.setVisible(mainActivity.bottomBarButton == 2);
            MenuItem searchItem = mainActivity.searchItem;
            int searchButton = mainActivity.bottomBarButton;
            // Search and filter are hidden on buttons 0 and 4. The pending item also needs an
            // active filter and is hidden on button 0.
            searchItem.setVisible(searchButton != 4 && searchButton != 0);
            MenuItem filterItem = mainActivity.filterItem;
            int filterButton = mainActivity.bottomBarButton;
            filterItem.setVisible(filterButton != 4 && filterButton != 0);
            MenuItem pendingItem = mainActivity.pendingItem;
            boolean hasActiveFilter = mainActivity.hasActiveFilter;
            int pendingButton = mainActivity.bottomBarButton;
            pendingItem.setVisible(hasActiveFilter && pendingButton != 0);
            int selectedButton = mainActivity.bottomBarButton;
            if (selectedButton == 0) {
                mainActivity.emptyStateLayout.setVisibility(0);
                // Button 0 shows the empty state and hides the pager with INVISIBLE (4), so the
                // pager keeps its layout space. Other buttons use GONE (8) for hidden views.
                mainActivity.pagerLayout.setVisibility(4);
                mainActivity.categorieContainer.setVisibility(8);
                mainActivity.panoramicaContainer.setVisibility(8);
                mainActivity.budgetContainer.setVisibility(8);
            } else if (selectedButton == 2) {
                mainActivity.emptyStateLayout.setVisibility(8);
                mainActivity.pagerLayout.setVisibility(0);
                mainActivity.categorieContainer.setVisibility(0);
                mainActivity.panoramicaContainer.setVisibility(8);
                mainActivity.budgetContainer.setVisibility(8);
            } else if (selectedButton == 4) {
                mainActivity.emptyStateLayout.setVisibility(8);
                mainActivity.pagerLayout.setVisibility(0);
                mainActivity.categorieContainer.setVisibility(8);
                mainActivity.panoramicaContainer.setVisibility(8);
                mainActivity.budgetContainer.setVisibility(0);
                TabIndicator tabIndicator = mainActivity.tabHelperCategorie;
                int selectedTab = mainActivity.budgetFilter.selectedTab;
                MaterialCardView firstCard = tabIndicator.firstCard;
                // The indicator only moves when both cards exist. Tab 0 selects the first card,
                // and any other tab selects the second.
                if (firstCard != null) {
                    MaterialCardView secondCard = tabIndicator.secondCard;
                    if (secondCard != null) {
                        if (selectedTab == 0) {
                            tabIndicator.select(firstCard, 0);
                        } else {
                            tabIndicator.select(secondCard, 0);
                        }
                    }
                }
            } else {
                mainActivity.emptyStateLayout.setVisibility(8);
                mainActivity.pagerLayout.setVisibility(0);
                mainActivity.categorieContainer.setVisibility(8);
                mainActivity.panoramicaContainer.setVisibility(0);
                mainActivity.budgetContainer.setVisibility(8);
                TabIndicator tabIndicator2 = mainActivity.tabHelperContiBudget;
                int selectedTab = mainActivity.movimentiFilter.selectedTab;
                MaterialCardView firstCard = tabIndicator2.firstCard;
                if (firstCard != null) {
                    MaterialCardView secondCard = tabIndicator2.secondCard;
                    if (secondCard != null) {
                        if (selectedTab == 0) {
                            tabIndicator2.select(firstCard, 0);
                        } else {
                            tabIndicator2.select(secondCard, 0);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onNavigationItemReselected(MenuModel menu) {
    }

    @Override
    public void setUri(Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        CancelableDialog cancelableDialog = (CancelableDialog) this.target;
        // The previous callback is removed before a new one is made, so the sheet never holds
        // stale callbacks from earlier insets.
        EdgeToEdgeCallback previousCallback = cancelableDialog.insetsCallback;
        if (previousCallback != null) {
            cancelableDialog.behavior.W.remove(previousCallback);
        }
        EdgeToEdgeCallback newCallback = new EdgeToEdgeCallback(cancelableDialog.sheetView, insets);
        cancelableDialog.insetsCallback = newCallback;
        newCallback.applyTo(cancelableDialog.getWindow());
        BottomSheetBehavior bottomSheetBehavior = cancelableDialog.behavior;
        EdgeToEdgeCallback currentCallback = cancelableDialog.insetsCallback;
        ArrayList callbacks = bottomSheetBehavior.W;
        // The contains check keeps a single copy if the same callback is already registered. The
        // insets are returned unconsumed.
        if (!callbacks.contains(currentCallback)) {
            callbacks.add(currentCallback);
        }
        return insets;
    }

    /**
     * An IOException leaves settingsJson null. In that case nothing is cached, stored or
     * completed, but a resolved task with null is still returned.
     */
    @Override
    public AsyncResult fetchSettings(Object obj) {
        SettingsController controller = (SettingsController) this.target;
        SettingsRequest settingsRequest = (SettingsRequest) controller.settingsRequest;
        SettingsClient settingsClient = (SettingsClient) controller.settingsClient;
        String url = settingsClient.url;
        JSONObject settingsJson = null;
        try {
            HashMap queryParams = SettingsClient.buildQueryParams(settingsRequest);
            com.google.common.reflect.F_2 httpRequest = new com.google.common.reflect.F_2(url, queryParams);
            ((HashMap) httpRequest.x).put("User-Agent", "Crashlytics Android SDK/19.0.2");
            ((HashMap) httpRequest.x).put("X-CRASHLYTICS-DEVELOPER-TOKEN", "470fa2b4ae81cd56ecbcda9735803434cec591fa");
            SettingsClient.applyHeaders(httpRequest, settingsRequest);
            String requestMessage = "Requesting settings from " + url;
            // Level 3 is DEBUG and level 2 is VERBOSE. Messages are only built into the log when
            // that level is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null);
            }
            String paramsMessage = "Settings query params were: " + queryParams;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null);
            }
            settingsJson = settingsClient.handleResponse(httpRequest.l());
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
        }
        if (settingsJson != null) {
            SettingsData settingsData = ((TaskRouter) controller.settingsParser).parseSettings(settingsJson);
            long expiresAtMillis = settingsData.expiresAtMillis;
            MultiTypeDelegate cacheStore = (MultiTypeDelegate) controller.cachedSettingsStore;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            FileWriter fileWriter = null;
            try {
                // The expiry is written into the JSON before caching, so a later read of the cache
                // file carries it.
                settingsJson.put("expires_at", expiresAtMillis);
                File file = (File) cacheStore.target;
                fileWriter = new FileWriter(file);
                fileWriter.write(settingsJson.toString());
                fileWriter.flush();
            } catch (Exception e) {
                // A failed cache write is only logged. The loaded settings are still applied
                // below.
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                RoomDatabaseCallback.closeQuietly(fileWriter, "Failed to close settings writer.");
            }
            // The settings are stored before the pending task is completed, so anything woken by
            // completion reads the new value.
            SettingsController.logSettings("Loaded settings: ", settingsJson);
            String instanceId = (String) settingsRequest.instanceId;
            SharedPreferences sharedPreferences = ((Context) controller.context).getSharedPreferences("com.google.firebase.crashlytics", 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("existing_instance_identifier", instanceId);
            edit.apply();
            ((AtomicReference) controller.settings).set(settingsData);
            ((ResultSource) ((AtomicReference) controller.settingsTask).get()).complete(settingsData);
        }
        return ChipStyler.resolvedTask(null);
    }

    @Override
    public void o(G3_2 listener) {
        ((Od) this.target).d(listener);
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView2(cf webView) {
        return (WebViewProviderBoundaryInterface) ChipStyler.castTo(WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    @Override
    public void setSource(int source) {
        ContentInfoApi.setSource((ContentInfo.Builder) this.target, source);
    }

    /**
     * Dispatches on kind. 15 fills the filter chips, 19 stores and locks categories, 20 stores
     * summary data, 28 fills the budget sheet, and every other kind feeds the note suggestions.
     */
    @Override
    public void r(Object obj) {
        int kind = this.kind;
        if (kind != 15) {
            if (kind == 19) {
                List list = (List) obj;
                CategoryFragment categoryFragment = (CategoryFragment) this.target;
                categoryFragment.categories = list;
                if (!KakeboUtils.isPremium(categoryFragment.T())) {
                    ArrayList typedWallets = new ArrayList();
                    ArrayList untypedWallets = new ArrayList();
                    for (Wallet wallet : (List<Wallet>) list) {
                        // Accounts of type 0 form the group that keeps nine unlocked entries.
                        // Every other type shares the group that keeps only one.
                        if (wallet.account.type == 0) {
                            untypedWallets.add(wallet);
                        } else {
                            typedWallets.add(wallet);
                        }
                    }
                    // Without premium only the first wallet of one group and nine of the other stay unlocked.
                    int position = 1;
                    for (Wallet wallet2 : (ArrayList<Wallet>) typedWallets) {
                        if (position > 1) {
                            wallet2.account.locked = true;
                        }
                        position++;
                    }
                    int position2 = 1;
                    for (Wallet wallet3 : (ArrayList<Wallet>) untypedWallets) {
                        // For example, with 12 wallets of type 0, positions 10 to 12 are locked
                        // and the first nine stay open.
                        if (position2 > 9) {
                            wallet3.account.locked = true;
                        }
                        position2++;
                    }
                }
                // The adapter is built after locking, so locked flags are already set when rows
                // bind. Premium users skip the locking entirely.
                categoryFragment.setupAdapter();
            } else if (kind != 20) {
                if (kind != 28) {
                    List items = (List) obj;
                    if (items != null) {
                        // Null entries are removed from the caller's list itself before it reaches
                        // the adapter. A null list leaves the dialog untouched.
                        items.removeAll(Collections.singleton(null));
                        NoteDialog noteDialog = (NoteDialog) this.target;
                        ArrayAdapter arrayAdapter = new ArrayAdapter(noteDialog.T(), android.R.layout.simple_list_item_1, items);
                        noteDialog.noteInput.setAdapter(arrayAdapter);
                        String initialNote = noteDialog.initialNote;
                        // The stored note is only written back when it is non-empty, so an empty
                        // one does not clear text already typed.
                        if (!TextUtils.isEmpty(initialNote)) {
                            noteDialog.noteInput.setText(initialNote);
                        }
                    }
                } else {
                    EditBudgetBottomSheet editBudgetBottomSheet = (EditBudgetBottomSheet) this.target;
                    Envelope envelope = (Envelope) obj;
                    // A null envelope means no budget is stored for this period. A new one is then
                    // filled in from the sheet's own start and end, the category's account and its
                    // entries.
                    if (envelope == null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(editBudgetBottomSheet.endMillis);
                        Date endDate = calendar.getTime();
                        // The start time is set last, so MONTH (2, zero-based) and YEAR (1) are
                        // read from the start date, not the end date. For example, a start in
                        // March 2024 gives count 2 and kind 2024.
                        calendar.setTimeInMillis(editBudgetBottomSheet.startMillis);
                        Date startDate = calendar.getTime();
                        int month = calendar.get(2);
                        int year = calendar.get(1);
                        Envelope budgetEnvelope = editBudgetBottomSheet.budget;
                        Budget details = budgetEnvelope.details;
                        details.startDate = startDate;
                        details.endDate = endDate;
                        details.count = month;
                        details.kind = year;
                        Wallet category = editBudgetBottomSheet.category;
                        Account account = category.account;
                        details.day = account.sortOrder;
                        budgetEnvelope.account = account;
                        budgetEnvelope.entries = category.entries;
                    } else {
                        editBudgetBottomSheet.budget = envelope;
                    }
                    String monthTitle = KakeboUtils.formatMonth(editBudgetBottomSheet.budget.details.startDate.getTime());
                    editBudgetBottomSheet.amountView.setText(monthTitle);
                    TextView textView = editBudgetBottomSheet.currencyView;
                    Date periodStart = editBudgetBottomSheet.budget.details.startDate;
                    Date periodEnd = editBudgetBottomSheet.budget.details.endDate;
                    // Style 2 is DateFormat.MEDIUM. The range reads as the start date, a dash,
                    // then the end date, both in the default locale.
                    textView.setText(DateFormat.getDateInstance(2).format(periodStart) + " - " + DateFormat.getDateInstance(2).format(periodEnd));
                    double amount = editBudgetBottomSheet.budget.details.amount;
                    editBudgetBottomSheet.budgetAmount = amount;
                    // Progress is only recomputed for a non-zero amount. A zero budget leaves the
                    // progress view as it was.
                    if (amount != 0.0d) {
                        editBudgetBottomSheet.updateProgress();
                    }
                    String formattedAmount = KakeboUtils.formatAmount(editBudgetBottomSheet.T(), editBudgetBottomSheet.budgetAmount, null);
                    editBudgetBottomSheet.totalView.setText(formattedAmount);
                }
            } else {
                List list3 = (List) obj;
                SummaryPagerFragment summaryPagerFragment = (SummaryPagerFragment) this.target;
                summaryPagerFragment.dataList = list3;
                KakeboUtils.lockExtraItems(summaryPagerFragment.T(), list3);
                summaryPagerFragment.updateAdapter();
            }
        } else {
            List list4 = (List) obj;
            FiltroActivity filtroActivity = (FiltroActivity) this.target;
            filtroActivity.subcategories = list4;
            KakeboUtils.applyDisplayOptions(list4, filtroActivity.showDecimals);
            // Created on first use because isFilterSelected below reads its entries.
            if (filtroActivity.filterElements == null) {
                filtroActivity.filterElements = new ElementMap();
            }
            // Old chips are removed first, so repeated deliveries replace the chips instead of
            // adding duplicates.
            filtroActivity.typeChips.removeAllViews();
            for (Overview overview : (List<Overview>) filtroActivity.subcategories) {
                ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(filtroActivity).inflate(R.layout.chip_custom, null);
                // Every inflated copy has the same layout ids. Fresh ids keep them unique within
                // the chip group. Each child is looked up by its layout id before that id is
                // replaced.
                constraintLayout.setId(View.generateViewId());
                ImageView imageView = (ImageView) constraintLayout.findViewById(R.id.chip_email_icon);
                imageView.setId(View.generateViewId());
                // 0 is VISIBLE and 8 is GONE, so the lock icon shows only for locked accounts.
                imageView.setVisibility(overview.account.locked ? 0 : 8);
                Chip chip = (Chip) constraintLayout.findViewById(R.id.chip_item);
                chip.setId(View.generateViewId());
                chip.setTag(Integer.valueOf(overview.account.sortOrder));
                chip.setText(overview.account.name);
                chip.setCheckable(true);
                chip.setChipIconResource(KakeboUtils.getIconResId(filtroActivity, overview.account.style.iconIndex));
                boolean selected = FiltroActivity.isFilterSelected(overview.account.sortOrder, 2, filtroActivity.filterElements.entries);
                if (selected) {
                    KakeboUtils.applyCheckedStyle(overview.account.style, filtroActivity, chip);
                } else {
                    KakeboUtils.applyUncheckedStyle(chip, overview.account.style);
                }
                // The checked state is set before the listener is attached, so restoring the saved
                // selection does not fire FiltroSingleChipListener.
                chip.setChecked(selected);
                chip.setOnCheckedChangeListener(new FiltroSingleChipListener(filtroActivity, overview));
                filtroActivity.typeChips.addView(constraintLayout);
            }
        }
    }

    public void setAdRequestExtras(Bundle bundle) {
        AdRequestOptions options = (AdRequestOptions) this.target;
        String adapterName = AdMobAdapter.class.getName();
        options.networkExtras.putBundle(adapterName, bundle);
        // The fixed device id added by the constructor is removed only when the extras set
        // "_emulatorLiveAds" to true.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            options.deviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * An IOException is swallowed, and whatever text was written up to that point is returned,
     * possibly partial.
     */
    public String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderSettings encoderSettings = (EncoderSettings) this.target;
            JsonValueWriter valueWriter = new JsonValueWriter(stringWriter, encoderSettings.encoders, encoderSettings.valueEncoders, encoderSettings.fallbackEncoder, encoderSettings.skipNulls);
            valueWriter.writeValue(obj);
            valueWriter.finish();
            valueWriter.output.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    /**
     * Returns null when the key is absent, so "not configured" stays distinct from an explicit
     * false.
     */
    public Boolean getSessionsEnabled() {
        Bundle bundle = (Bundle) this.target;
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    /**
     * Does nothing unless the result code is 0. An empty purchase list clears premium. Otherwise
     * only the first purchase is examined.
     */
    public void handlePurchases(Snapshot snapshot, List list) {
        if (snapshot.code == 0) {
            TaskRouter router = (TaskRouter) this.target;
            if (list.isEmpty()) {
                KakeboUtils.setPremium((PinActivity) router.target, false);
                return;
            }
            JSONObject purchaseJson = ((Purchase) list.get(0)).c;
            // A purchase state of 4 marks a purchase that is still pending.
            if (!purchaseJson.optBoolean("acknowledged", true) && purchaseJson.optInt("purchaseState", 1) != 4) {
                String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                PurchaseTokenParams params = new PurchaseTokenParams(6);
                params.purchaseToken = token;
                PinActivity pinActivity = (PinActivity) router.target;
                pinActivity.emojiCompat.acknowledge(params, pinActivity.pinKeyboardHelper);
            }
            // A pending purchase (state 4) does not grant premium yet. Any other state grants it,
            // whether or not it was acknowledged above.
            KakeboUtils.setPremium((PinActivity) router.target, purchaseJson.optInt("purchaseState", 1) != 4);
        }
    }

    /**
     * Returns null when the cache file is missing, unreadable or not valid JSON. The stream is
     * closed on every path.
     */
    public JSONObject readCachedSettings() {
        JSONObject settingsJson = null;
        FileInputStream fileInputStream = null;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        try {
            File file = (File) this.target;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(file);
            String content = RoomDatabaseCallback.readStream(fileInputStream);
            settingsJson = new JSONObject(content);
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            RoomDatabaseCallback.closeQuietly(fileInputStream, "Error while closing settings cache file.");
        }
        return settingsJson;
    }

    /**
     * An error wins over cancellation, and cancellation wins over a value. A failed task is
     * therefore never reported as canceled.
     */
    @Override
    public void onTaskComplete(AsyncResult result) {
        Exception error = result.getError();
        if (error != null) {
            ((CompletionSink) this.target).resume(Failures.wrap(error));
        } else if (result.canceled) {
            ((CompletionSink) this.target).cancel(null);
        } else {
            ((CompletionSink) this.target).resume(result.getValue());
        }
    }

    public MultiTypeDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Flag 128 is PackageManager.GET_META_DATA. Missing metadata becomes Bundle.EMPTY, so later
     * reads never see a null target.
     */
    public MultiTypeDelegate(Context context) {
        this.kind = 4;
        Bundle bundle;
        try {
            bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package should always resolve. If it does not, the checked exception is
            // rethrown unchanged.
            throw sneakyThrow(e);
        }
        this.target = bundle == null ? Bundle.EMPTY : bundle;
    }

    /**
     * The settings cache lives at a fixed name under the files directory. readCachedSettings and
     * fetchSettings both use this File as target.
     */
    public MultiTypeDelegate(FileStore fileStore) {
        this.kind = 7;
        File filesDir = (File) fileStore.filesDir;
        this.target = new File(filesDir, "com.crashlytics.settings.json");
    }

    public MultiTypeDelegate(Context context, Uri uri) {
        this.kind = 18;
        // acquireUnstableContentProviderClient returns null when no provider matches the URI.
        // query and close both handle a null target.
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Kind 22 wraps a ContentInfo builder. setSource, setUri, applyExtras and buildContentInfo all
     * cast target back to that builder.
     */
    public MultiTypeDelegate(ClipData clipData, int source) {
        this.kind = 22;
        this.target = ContentInfoApi.createBuilder(clipData, source);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast never fails and the original exception propagates
        // unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
