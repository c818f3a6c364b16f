/*
 * Runs the app's main screen. It adds five fragments (contiFragment, categorieFragment,
 * movimentiFragment, panoramicaFragment, budgetFragment) hidden to one container and shows one of
 * them according to the bottom bar index bottomBarButton. Two shared filters feed the tabs:
 * movimentiFilter serves the date-based tabs and budgetFilter serves the budget tab. When the tab,
 * movement type, interval type or planned-movement toggle changes, the current fragment receives a
 * copy() or duplicate() of its filter, and refreshFragment starts a background refresh thread.
 * onCreate builds or restores this state, loads remote-config defaults, requests ad consent unless
 * the app is ad-free, runs a weekly promo check and schedules a reminder. currentFragment is set
 * only by showCurrentFragment, which onStart calls, so the handlers that cast it need onStart to
 * have run.
 */
package com.dalvavo.kakebo2;

import app.callbacks.BackgroundRefreshTask;
import app.callbacks.ConsentStatusListener;
import app.callbacks.ExportFileResultListener;
import app.callbacks.FilterResultListener;
import app.callbacks.InterstitialAdCallback;
import app.callbacks.MainClickHandler;
import app.callbacks.MainNavigationClickHandler;
import app.callbacks.MainStartupTask;

import app.base.BaseFragment;
import app.base.FragmentHost;
import app.base.ItemListener;

import app.budget.SummaryPagerFragment;
import app.budget.ui.CategoryFragment;
import app.budget.ui.RoomDatabaseCallback;

import app.adapter.month.MovementsFragment;
import app.adapter.month.TransactionEventHandler;
import app.adapter.month.TransactionHost;

import androidx.core.view.ViewCompat;

import app.list.ContiListener;
import app.list.ContoListFragment;

import app.report.BaseAccountSheet;
import app.report.ReportListener;
import app.report.ReportPagerFragment;

import app.account.dialogs.AccountDialogListener;
import app.account.dialogs.BudgetActionListener;
import app.account.dialogs.BudgetQuickDialogListener;
import app.account.dialogs.BudgetSortDialog;
import app.account.dialogs.ConfirmDialogListener;
import app.account.dialogs.EditBudgetListener;
import app.account.dialogs.EditMovimentoBottomSheet;
import app.account.dialogs.ExportCsvDialog;
import app.account.dialogs.FilterDialogListener;
import app.account.dialogs.OptionsDialogListener;
import app.account.dialogs.PeriodDialogListener;
import app.account.dialogs.SortDialogListener;
import app.account.dialogs.TipologiaDialog;
import app.account.dialogs.TipologiaListener;

import app.viewmodel.MainViewModel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.Task;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.dalvavo.kakebo2.util.BalanceTabIndicator;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.ElementMap;
import com.dalvavo.kakebo2.util.ExchangeRateService;
import com.dalvavo.kakebo2.util.Host;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.Marker;
import com.dalvavo.kakebo2.util.MonthlyPeriod;
import com.dalvavo.kakebo2.util.NotificationWorker;
import com.dalvavo.kakebo2.util.OverviewTabIndicator;
import com.dalvavo.kakebo2.util.RatePromptStore;
import com.dalvavo.kakebo2.util.SecondaryTabIndicator;

import app.result.ActivityLauncher;

import activities.HostActivity;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Implements the listener and host interfaces whose callbacks, such as onTipologiaSelected and
 * prepareBudgetUpdate, are handled in this class.
 */
public class MainActivity extends HostActivity implements AccountDialogListener, ConfirmDialogListener, FragmentHost,
        Host, OptionsDialogListener, FilterDialogListener,
        PeriodDialogListener, ContiListener, BudgetQuickDialogListener, EditBudgetListener, SortDialogListener,
        RoomDatabaseCallback, TransactionHost, Marker, TransactionEventHandler, BudgetActionListener, BaseAccountSheet, ReportListener,
        ItemListener, TipologiaListener {

    public static final int DEFAULT_ZERO = 0;
    /**
     * onCreate switches this to true with getAndSet, so MainStartupTask starts at most once
     * through this flag for each activity instance. The field is not static, so a recreated
     * activity starts again with false.
     */
    public final AtomicBoolean consentRequested = new AtomicBoolean(false);
    public ContoListFragment contiFragment;
    public SummaryPagerFragment categorieFragment;
    public CategoryFragment budgetFragment;
    public DataPeriod movimentiFilter; // Parametri di filtro per la visualizzazione dei movimenti
    public MonthlyPeriod budgetFilter; // Parametri di filtro solo per il budget
    public FrameLayout categorieContainer;
    public FrameLayout panoramicaContainer;
    public FrameLayout budgetContainer;
    public MaterialToolbar toolbar;
    // Interstitial ad and the number of calls between two displays
    public InterstitialAd interstitialAd;
    /**
     * Starts at 4. After an ad is shown, showInterstitialIfDue writes this value back as the new
     * countdown, so changing it changes how many calls pass between two ads.
     */
    public int interstitialInterval = 4;
    public View promoView;
    // Play in-app review, started from the rate dialog
    public final com.dalvavo.kakebo2.util.ReviewHelper reviewHelper = new com.dalvavo.kakebo2.util.ReviewHelper(this);
    /**
     * Holds the shared ExchangeRateService.instance. It is assigned only in the path that is not
     * ad-free, so it stays null for ad-free users.
     */
    public ExchangeRateService consentManager;
    public ActionMode actionMode;
    // Menu layout of the toolbar
    public LinearLayout menuLayout;
    // Indicator of the currently shown tab
    public OverviewTabIndicator tabHelperCategorie;
    public BalanceTabIndicator tabHelperContiBudget;
    public SecondaryTabIndicator tabHelperMovimenti;
    /**
     * Assigned in onCreate before any transaction runs. Every show/hide transaction in
     * showCurrentFragment goes through it, and a target fragment must not be attached to any other
     * manager.
     */
    public FragmentManager
            fragmentManager;
    /**
     * Set only by showCurrentFragment and null until onStart first runs. Several handlers cast it
     * to BaseFragment and call updateFilter on it.
     */
    public androidx.fragment.app.Fragment currentFragment;
    // Layouts
    public LinearLayout pagerLayout;
    public LinearLayout emptyStateLayout;
    public FrameLayout loadingFrame;
    public MainViewModel viewModel;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public TextView dateRangeText;
    public SearchView searchView;
    public MovementsFragment movimentiFragment;
    public ReportPagerFragment panoramicaFragment;
    public AdView adView;
    public TextView periodLabel;
    public Date startDate;
    public Date endDate;
    public MaterialButton prevButton;
    public MaterialButton nextButton;
    public FrameLayout adContainer;
    /**
     * Holds the last searchingItems value from onFilterChanged. Together with the tab, it decides
     * whether pendingItem is visible, both in onFilterChanged and when the menu is built.
     */
    public boolean hasActiveFilter;
    /**
     * Index of the selected bottom bar item: 0 contiFragment, 1 categorieFragment (also used for
     * any unknown value), 2 movimentiFragment, 3 panoramicaFragment and 4 budgetFragment. It is
     * saved under BOTTOM_BAR_BUTTON_KEY on recreation and read from LAST_BOTTOM_BAR_BUTTON on a
     * fresh start.
     */
    public int bottomBarButton;
    /**
     * Despite its name, this holds the export-CSV menu item (action_export_csv).
     */
    public MenuItem calendarItem;
    public MenuItem searchItem;
    public MenuItem filterItem;
    public MenuItem sortBudgetItem;
    public MenuItem addMovimentoItem;
    public MenuItem pendingItem;
    public MenuItem addContoItem;
    public RatePromptStore controlStore; // Wrapper for SharedPreferences
    /**
     * Field initializers run while the activity is constructed, so both launchers are registered
     * before onCreate. Results from this one go to ExportFileResultListener.
     */
    public final ActivityLauncher permissionLauncher =
            (ActivityLauncher) registerForResult(new ExportFileResultListener(this), new ActivityResultContracts.StartActivityForResult());
    /**
     * Launched by the filter menu item with the current filter elements; its results go to
     * FilterResultListener.
     */
    public final ActivityLauncher filterLauncher =
            (ActivityLauncher) registerForResult(new FilterResultListener(this), new ActivityResultContracts.StartActivityForResult());

    // ===============================================================
    // SECTION 1: LIFECYCLE
    // ===============================================================
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With edge-to-edge on, the system bars overlap the layout, which is why the root view
        // gets its own insets listener below.
        androidx.activity.EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);

        // Read here once and again in onResume. It gates the remote config and consent block and
        // also the reminder scheduling at the end of onCreate.
        boolean isAdFree = KakeboUtils.isRetryUntilSet(this);

        BottomNavigationView bottomBar = findViewById(R.id.bottomBar);

        // 1. Managing Ad Container (Ad Banner)
        adContainer = findViewById(R.id.adContainer);

        // Managing Root insets
        View content = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(content, new insets.InsetsListener(26));

        // Forziamo il materiale 3 a non aggiungere altro padding sotto il menu
        bottomBar.setOnApplyWindowInsetsListener(null);
        bottomBar.setPadding(0, 0, 0, 0);

        // 3. Binding view
        toolbar = findViewById(R.id.toolbar);
        prevButton = findViewById(R.id.prevButton);
        nextButton = findViewById(R.id.nextButton);
        promoView = findViewById(R.id.promoLayout);
        titleText = findViewById(R.id.titleText);
        leftIcon = findViewById(R.id.leftIcon);
        rightIcon = findViewById(R.id.rightIcon);
        periodLabel = findViewById(R.id.periodLabel);
        dateRangeText = findViewById(R.id.dateRangeText);
        menuLayout = findViewById(R.id.menuLayout);
        subtitleText = findViewById(R.id.subtitleText);
        loadingFrame = findViewById(R.id.loadingFrame);
        pagerLayout = findViewById(R.id.pagerLayout);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        panoramicaContainer = findViewById(R.id.panoramicaLayout);
        categorieContainer = findViewById(R.id.categorieLayout);
        budgetContainer = findViewById(R.id.budgetLayout);

        // Starts a background refresh in mode 0 before any fragment is set up; refreshFragment
        // later uses mode 1.
        new Thread(new BackgroundRefreshTask(this, 0)).start();

        // 2. Firebase Remote Config Initialization
        if (!isAdFree) {
            // Prendi l'istanza
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            // Lettura dei valori di default dall'XML
            Context configContext = getApplicationContext();
            // Raw map of defaults read from R.xml.remote_config_defaults. If parsing throws part
            // way through, the entries read so far are still passed to setDefaultsAsync below.
            HashMap defaults = new HashMap<>();
            try {
                Resources resources = configContext.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    // Expects entry elements that each hold a key and a value element. For
                    // example, an entry with key k and value v becomes defaults[k] = v.
                    XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                    int eventType = xml.getEventType();
                    String key = null;
                    String value = null;
                    String tag = null;
                    // tag remembers which element's text is being read, and text events that
                    // arrive while tag is null are ignored.
                    for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tag = xml.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // A pair is stored only when its entry closes, so key and value may
                            // come in either order. An entry that lacks either one is logged and
                            // dropped.
                            if (xml.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    defaults.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig",
                                            "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                // Clearing both values keeps a key from one entry from pairing
                                // with a value from the next entry.
                                key = null;
                                value = null;
                            }
                            // Every closing tag clears tag, so text that follows a closed key or
                            // value element is not taken as that field's content.
                            tag = null;
                        } else if (eventType == XmlPullParser.TEXT && tag != null) {
                            switch (tag) {
                                case "key":
                                    key = xml.getText();
                                    break;
                                case "value":
                                    value = xml.getText();
                                    break;
                                // Text inside any other element, such as entry itself, only logs a
                                // warning and changes neither key nor value.
                                default:
                                    Log.w("FirebaseRemoteConfig",
                                            "Encountered an unexpected tag while parsing the defaults XML.");
                                    break;
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }

            // Impostazione dei valori di default
            remoteConfig.setDefaultsAsync(defaults);

            // Fetch e attivazione, con listener legato al ciclo di vita dell'Activity
            Task<Boolean> fetchTask = remoteConfig.fetchAndActivate();
            // Passing this activity as the first argument to addOnCompleteListener scopes the
            // listener to the activity's lifecycle.
            InterstitialIntervalListener onFetched = new InterstitialIntervalListener(this, 1, remoteConfig);
            fetchTask.addOnCompleteListener(this, onFetched);

            // 3. Richiesta consenso
            Context context = getApplicationContext();
            // Reuses the static ExchangeRateService.instance across activity instances. It is
            // created only the first time, with the application context rather than this activity.
            if (ExchangeRateService.instance == null) {
                ExchangeRateService.instance = new ExchangeRateService(context, 1);
            }
            consentManager = ExchangeRateService.instance;

            // Lo richiediamo subito
            consentManager.requestConsent(this, new ConsentStatusListener(this));

            // If the stored consent state already allows ads, MainStartupTask starts at once
            // without waiting for the consent callback. getAndSet(true) returns the previous
            // value, so this flag lets the task start at most once.
            if (((com.google.android.ump.ConsentInformation) consentManager.state).canRequestAds()
                    && !consentRequested.getAndSet(true)) {
                new Thread(new MainStartupTask(this, 1)).start();
            }
        }

        fragmentManager = r();

        // 4. Fragment overlay
        DataPeriod tempParams;

        // On recreation the fragments already exist in the FragmentManager. They are looked up by
        // the same tags used in the add transaction below rather than created again. The filters
        // come back from the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            bottomBarButton = savedInstanceState.getInt("BOTTOM_BAR_BUTTON_KEY");
            contiFragment = (ContoListFragment) fragmentManager.findFragmentByTag("ContiFragment");
            categorieFragment = (SummaryPagerFragment) fragmentManager.findFragmentByTag("CategorieFragment");
            movimentiFragment = (MovementsFragment) fragmentManager.findFragmentByTag("MovimentiFragment");
            panoramicaFragment = (ReportPagerFragment) fragmentManager.findFragmentByTag("PanoramicaFragment");
            budgetFragment = (CategoryFragment) fragmentManager.findFragmentByTag("BudgetFragment");
            movimentiFilter = (DataPeriod) savedInstanceState.getSerializable("PARAMETRI_DI_FILTRO_CMP_KEY");
            budgetFilter = (MonthlyPeriod) savedInstanceState.getSerializable("PARAMETRI_DI_FILTRO_B_KEY");
        } else {
            // Fresh start: the tab comes from preferences with default 1, the planned-movement
            // flag defaults to false and the interval type defaults to 2.
            bottomBarButton = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).getInt("LAST_BOTTOM_BAR_BUTTON", 1);
            boolean isMsg = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).getBoolean("VISUALIZZA_MOVIMENTI_PIANIFICATI", false);
            int savedIntervalType = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).getInt("TIPO_INTERVALLO_DATE", 2);

            tempParams = new DataPeriod();
            tempParams.movementType = 0;
            tempParams.intervalType = savedIntervalType;
            // The offset starts at Integer.MAX_VALUE / 2 = 1073741823, the middle of the positive
            // int range. This leaves room to step the period back or forward many times.
            tempParams.offset = Integer.MAX_VALUE / 2;
            tempParams.elements = new ElementMap();
            movimentiFilter = tempParams;
            // Compute the dates of the period
            movimentiFilter.loadDates(this);

            movimentiFilter.showPlanned = isMsg;

            MonthlyPeriod tempParamsBudget = new MonthlyPeriod();
            tempParamsBudget.movementType = 0;
            // The budget filter always starts with interval type 2, whatever TIPO_INTERVALLO_DATE
            // says. onFilterChanged mirrors offsets between the two filters only when
            // movimentiFilter also uses type 2.
            tempParamsBudget.intervalType = 2;
            tempParamsBudget.offset = Integer.MAX_VALUE / 2;
            budgetFilter = tempParamsBudget;
            budgetFilter.loadDates(this);
            budgetFilter.showPlanned = isMsg;

            contiFragment = new ContoListFragment();

            // Each date-based fragment's bundle gets the result of its own copy() call under the
            // key ParametriDiFiltroCMP.
            DataPeriod paramCat = movimentiFilter.copy();
            SummaryPagerFragment categoriePager = new SummaryPagerFragment();
            Bundle bundleCat = new Bundle();
            bundleCat.putSerializable("ParametriDiFiltroCMP", paramCat);
            categoriePager.X(bundleCat);
            categorieFragment = categoriePager;

            DataPeriod paramMov = movimentiFilter.copy();
            MovementsFragment movimentiFrag = new MovementsFragment();
            Bundle bundleMov = new Bundle();
            bundleMov.putSerializable("ParametriDiFiltroCMP", paramMov);
            movimentiFrag.X(bundleMov);
            movimentiFragment = movimentiFrag;

            DataPeriod paramPan = movimentiFilter.copy();
            ReportPagerFragment panoramicaPager = new ReportPagerFragment();
            Bundle bundlePan = new Bundle();
            bundlePan.putSerializable("ParametriDiFiltroCMP", paramPan);
            panoramicaPager.X(bundlePan);
            panoramicaFragment = panoramicaPager;

            // The budget fragment gets budgetFilter.duplicate() under a different key,
            // ParametriDiFiltroB.
            MonthlyPeriod paramBudget = budgetFilter.duplicate();
            CategoryFragment budgetFrag = new CategoryFragment();
            Bundle bundleBudget = new Bundle();
            bundleBudget.putSerializable("ParametriDiFiltroB", paramBudget);
            budgetFrag.X(bundleBudget);
            budgetFragment = budgetFrag;

            FragmentManager fm = fragmentManager;
            // All five fragments are added hidden in one transaction, and showCurrentFragment
            // later shows one of them. A new tab must be added here, in the restore lookups above
            // and in the showCurrentFragment switch.
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragmentContainer, contiFragment, "ContiFragment");
            ft.hide(contiFragment);
            ft.add(R.id.fragmentContainer, categorieFragment, "CategorieFragment");
            ft.hide(categorieFragment);
            ft.add(R.id.fragmentContainer, movimentiFragment, "MovimentiFragment");
            ft.hide(movimentiFragment);
            ft.add(R.id.fragmentContainer, panoramicaFragment, "PanoramicaFragment");
            ft.hide(panoramicaFragment);
            ft.add(R.id.fragmentContainer, budgetFragment, "BudgetFragment");
            ft.hide(budgetFragment);
            ft.commit();
        }

        boolean isBudgetPrefEnabled = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).getBoolean("PREFERENZA_ATTIVA_GESTIONE_BUDGET", true);

        // The budget item is removed from the menu further down. Resetting a stored budget tab to
        // 1, in memory and in preferences, keeps getItem(bottomBarButton) and showCurrentFragment
        // from selecting that removed tab.
        if (!isBudgetPrefEnabled && bottomBarButton == 4) {
            bottomBarButton = 1;
            SharedPreferences.Editor editor = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit();
            editor.putInt("LAST_BOTTOM_BAR_BUTTON", 1);
            editor.apply();
        }

        // 5. Background refresh
        refreshFragment();
        // The loading view stays visible until hideLoading is called; refreshFragment has only
        // started the refresh thread at this point.
        loadingFrame.setVisibility(View.VISIBLE);

        // 6. Initializing tab helpers
        tabHelperContiBudget = new BalanceTabIndicator(this, panoramicaContainer);
        // Each indicator is bound to its own container: BalanceTabIndicator to
        // panoramicaContainer, SecondaryTabIndicator to categorieContainer and
        // OverviewTabIndicator to budgetContainer.
        tabHelperMovimenti = new SecondaryTabIndicator(this, categorieContainer);
        tabHelperCategorie = new OverviewTabIndicator(this, budgetContainer);

        // 7. Setup Toolbar
        // A() sets this Toolbar as the action bar
        setToolbar(toolbar);

        app.bar.AuthProviderBase actionBar = getBar();
        // Fails fast if getBar() returns null after setToolbar.
        Objects.requireNonNull(actionBar);
        actionBar.h0();

        boolean primavoltaAvviata = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).contains("dataPrimoStartApp");
        if (!primavoltaAvviata) {
            // Salviamo solo se non esiste già, così non resetta mai
            SharedPreferences.Editor editor = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit();
            editor.putLong("dataPrimoStartApp", System.currentTimeMillis());
            editor.apply();
        }
        // Counts launches down from 10 and stops at 0. For example, the first launch stores 9 and
        // the tenth stores 0, and after that the key is no longer written.
        int contatoreNewUi = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).getInt("PREFERENZA_CONTATTORE_NEW_UI_CATEGORIE", 10);
        if (contatoreNewUi > 0) {
            SharedPreferences.Editor editor = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit();
            // Sottraiamo 1 e salviamo
            editor.putInt("PREFERENZA_CONTATTORE_NEW_UI_CATEGORIE", contatoreNewUi - 1);
            editor.apply();
        }

        if (!isBudgetPrefEnabled) {
            // The removal comes after the tab index was corrected above, so the item checked below
            // is never the removed budget item.
            bottomBar.getMenu().removeItem(R.id.nav_budget);
        }

        // Bottom bar visibility logic
        emptyStateLayout.setVisibility(View.GONE);
        // Select the current item in the bottom bar
        bottomBar.getMenu().getItem(bottomBarButton).setChecked(true);

        // Container visibility by tab: 0 shows the empty state, makes pagerLayout INVISIBLE (it
        // keeps its space) and hides all three containers. 2 shows categorieContainer, 4 shows
        // budgetContainer, and 1, 3 or any other value show panoramicaContainer.
        if (bottomBarButton == 0) {
            // === CONTI TAB ===
            emptyStateLayout.setVisibility(View.VISIBLE);
            pagerLayout.setVisibility(View.INVISIBLE);

            categorieContainer.setVisibility(View.GONE);
            panoramicaContainer.setVisibility(View.GONE);
            budgetContainer.setVisibility(View.GONE);

        } else if (bottomBarButton == 2) {
            // === MOVIMENTI TAB ===
            emptyStateLayout.setVisibility(View.GONE);
            pagerLayout.setVisibility(View.VISIBLE);
            categorieContainer.setVisibility(View.VISIBLE);
            panoramicaContainer.setVisibility(View.GONE);
            budgetContainer.setVisibility(View.GONE);

        } else if (bottomBarButton == 4) {
            // === BUDGET TAB ===
            emptyStateLayout.setVisibility(View.GONE);
            pagerLayout.setVisibility(View.VISIBLE);
            categorieContainer.setVisibility(View.GONE);
            panoramicaContainer.setVisibility(View.GONE);
            budgetContainer.setVisibility(View.VISIBLE);

        } else {
            // === OTHER TABS ===
            emptyStateLayout.setVisibility(View.GONE);
            pagerLayout.setVisibility(View.VISIBLE);
            categorieContainer.setVisibility(View.GONE);
            panoramicaContainer.setVisibility(View.VISIBLE);
            budgetContainer.setVisibility(View.GONE);
        }


        // Binding ViewModel
        viewModel = (MainViewModel) new ViewModelProvider(this).get(MainViewModel.class);


        // Setting bottom navigation menu
        bottomBar.setOnItemSelectedListener(new ExportFileResultListener(this));


        // Setting up buttons for date range selection
        prevButton.setOnClickListener(new MainNavigationClickHandler(this, 1));
        // MainNavigationClickHandler is told what to do by its mode: 1 on prevButton, 2 on
        // nextButton, 3 on menuLayout and 0 on promoView below.
        nextButton.setOnClickListener(new MainNavigationClickHandler(this, 2));

        // Opening date interval type menu
        menuLayout.setOnClickListener(new MainNavigationClickHandler(this, 3));

// --- Segmento controllo promozione ---
        controlStore = new RatePromptStore(this, 8);
        Calendar calendar = Calendar.getInstance();
        long today = calendar.getTimeInMillis();

        // data_ultimo_controllo_ms defaults to today, so the read value equals today only when the
        // key is absent. In that case the next check is set one week ahead and the promo stays
        // hidden, because today is not greater than itself.
        long dataUltimoControllo = controlStore.preferences.getLong("data_ultimo_controllo_ms", today);

        // First run: a time one week ahead is handed to controlStore.setNextCheck.
        if (dataUltimoControllo == today) {
            // Primo avvio: il prossimo controllo è fra una settimana
            calendar.add(Calendar.WEEK_OF_YEAR, +1);
            Date dataUltimoControlloAggiornata = calendar.getTime();
            controlStore.setNextCheck(dataUltimoControlloAggiornata);
        }

        // The promo appears once the current time is past the stored time. For example, a check
        // time set a week ago is smaller than today, so the view is shown and given its click
        // handler.
        if (today > dataUltimoControllo) {
            promoView.setVisibility(View.VISIBLE);
            promoView.setOnClickListener(new MainNavigationClickHandler(this, 0));
        } else {
            promoView.setVisibility(View.GONE);
        }
// ----------------------------------

        androidx.core.app.NotificationManagerCompat notManager = androidx.core.app.NotificationManagerCompat.from(this);
        boolean notificationsEnabled = notManager.areNotificationsEnabled();

        if (isAdFree && notificationsEnabled) {
            // Create the notification channel first
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Notification channels exist only from Android 8.0 (API 26). Creating a channel
                // again with the same ID updates it instead of adding a second one.
                String name = getString(R.string.channel_name);
                String description = getString(R.string.channel_description);
                NotificationChannel channel = new NotificationChannel(NotificationWorker.CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(description);
                // Register the channel with the system
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }

            // 1. Create a Calendar for today's notification time
            Calendar reminderTime = Calendar.getInstance();
            reminderTime.set(Calendar.HOUR_OF_DAY, 20); // 20:15
            reminderTime.set(Calendar.MINUTE, 15);
            reminderTime.set(Calendar.SECOND, 0);

            // 2. Compute difference in milliseconds between now and today's 20:15
            long nowMillis = System.currentTimeMillis();
            // Milliseconds until today's 20:15. For example, at 19:00 this is 1 h 15 min, which is
            // 4,500,000 ms.
            long initialDelay = reminderTime.getTimeInMillis() - nowMillis;

            // 3. If it's already past 20:15 today, move the target to 20:15 tomorrow
            if (initialDelay < 0) {
                // Moving to tomorrow keeps 20:15. For example, at 21:00 the delay becomes 23 h 15
                // min, which is 83,700,000 ms, so the delay is always under about one day.
                reminderTime.add(Calendar.DAY_OF_MONTH, 1);
                initialDelay = reminderTime.getTimeInMillis() - nowMillis;
            }

            // 4. Build a one-time work request with the initial delay
            androidx.work.OneTimeWorkRequest.Builder builder =
                    new androidx.work.OneTimeWorkRequest.Builder(NotificationWorker.class);

            TimeUnit unit = TimeUnit.MILLISECONDS;
            builder.setInitialDelay(initialDelay, unit);
            // Throws when the current time plus the delay would pass Long.MAX_VALUE. With a delay
            // of at most about one day, this does not trigger.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= unit.toMillis(initialDelay)) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }

            androidx.work.OneTimeWorkRequest dailyWork = builder.build();

            // 5. Enqueue as unique work
            androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(this);
            List list = Collections.singletonList(dailyWork);
            // With KEEP, a pending request already enqueued under notification_work is left in
            // place, so running onCreate again does not stack reminders.
            workManager.enqueueUniqueWork("notification_work", androidx.work.ExistingWorkPolicy.KEEP, list);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground. The current tab's fragment is therefore
        // shown again and, except on tab 0, gets a fresh filter and a refresh each time.
        showCurrentFragment();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys must match the ones read in onCreate's restore branch; both filters are
        // stored as Serializable.
        bundle.putInt("BOTTOM_BAR_BUTTON_KEY", this.bottomBarButton);
        bundle.putSerializable("PARAMETRI_DI_FILTRO_CMP_KEY", this.movimentiFilter);
        bundle.putSerializable("PARAMETRI_DI_FILTRO_B_KEY", this.budgetFilter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            // Releases the banner when the activity is destroyed; adView stays null unless it is
            // set elsewhere.
            adView.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adView != null) {
            // Pauses the banner along with the activity; onResume resumes it.
            adView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isAdFree = KakeboUtils.isRetryUntilSet(this);
        // Checked again on every resume, so the banner container disappears as soon as the app
        // becomes ad-free.
        adContainer.setVisibility(isAdFree ? View.GONE : View.VISIBLE);
        if (adView != null) {
            adView.resume();
        }
    }

    // ===============================================================
    // SECTION 4: UI SETUP AND BINDING
    // ===============================================================

    /**
     * Displays the fragment corresponding to the selected bottom navigation bar item
     */
    public final void showCurrentFragment() {
        // 1. Select the Fragment based on the index
        androidx.fragment.app.Fragment targetFragment;

        // Maps the index to a fragment in the same order the constructor uses for container
        // visibility. Index 1 and any unknown value fall back to categorieFragment.
        switch (bottomBarButton) {
            case 0:
                targetFragment = contiFragment;
                break;
            case 2:
                targetFragment = movimentiFragment;
                break;
            case 3:
                targetFragment = panoramicaFragment;
                break;
            case 4:
                targetFragment = budgetFragment;
                break;
            case 1:
            default:
                targetFragment = categorieFragment;
                break;
        }

        // 2. Perform the transaction to show/hide the fragment
        FragmentManager fm = fragmentManager;
        FragmentTransaction ft = fm.beginTransaction();


        // Hide the current visible fragment
        if (currentFragment != null) {
            // On the first call currentFragment is null and nothing is hidden, since all tabs were
            // added hidden in onCreate.
            ft.hide(currentFragment);
        }

        // A fragment attached to another FragmentManager cannot be shown by this transaction. The
        // check fails early with a clear message instead.
        FragmentManager attachedManager = targetFragment.isAdded() ? targetFragment.getParentFragmentManager() : null;
        if (attachedManager != null && attachedManager != fm) {
            throw new IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment "
                    + targetFragment.toString() + " is already attached to a FragmentManager.");
        }
        ft.show(targetFragment);

        // Commit the transaction
        ft.commit();

        // Update the reference to the currently visible fragment
        currentFragment = targetFragment;

        // 3. Post-switch UI actions
        if (this.bottomBarButton != 0) {
            // Tab 0 gets no filter and no refresh. Tab 4 gets budgetFilter.duplicate() and every
            // other tab gets movimentiFilter.copy(); each target is cast to BaseFragment.
            if (this.bottomBarButton == 4)
                ((BaseFragment) targetFragment).updateFilter(this.budgetFilter.duplicate());
            else
                ((BaseFragment) targetFragment).updateFilter(movimentiFilter.copy());

            refreshFragment();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu resource
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // -------------------------------------------------------------------
        // SECTION 3: MENU VISIBILITY
        // -------------------------------------------------------------------

        // --- Assegnazione Globale di Tutti gli Item ---
        this.calendarItem = menu.findItem(R.id.action_export_csv);
        searchItem = menu.findItem(R.id.action_search);
        filterItem = menu.findItem(R.id.action_filter);
        this.sortBudgetItem = menu.findItem(R.id.action_sort_budget);
        addMovimentoItem = menu.findItem(R.id.action_add_movimento);
        this.pendingItem = menu.findItem(R.id.action_toggle_pending);
        this.addContoItem = menu.findItem(R.id.action_add_conto);

        // Inizializzazione delle variabili chiave
        searchView = (SearchView) searchItem.getActionView();

        // -----------------------------------------------------------
        // --- 2. LOGICA DI VISIBILITÀ CONDIZIONALE ---
        // -----------------------------------------------------------

        // Visibilità iniziale
        addMovimentoItem.setVisible(bottomBarButton == 0);
        // Visibility by tab: add-movement and add-account only on 0, budget sort only on 4 and
        // export only on 2. Search and filter appear on every tab except 0 and 4.
        this.addContoItem.setVisible(bottomBarButton == 0);

        this.sortBudgetItem.setVisible(bottomBarButton == 4);
        this.calendarItem.setVisible(bottomBarButton == 2);
        searchItem.setVisible(bottomBarButton != 4 && bottomBarButton != 0);
        filterItem.setVisible(bottomBarButton != 4 && bottomBarButton != 0);

        // Visibilità Pending Icon
        pendingItem.setVisible(hasActiveFilter && bottomBarButton != 0);

        // -----------------------------------------------------------
        // --- 3. CONFIGURAZIONE STATICA ---
        // -----------------------------------------------------------

        boolean isMsg = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).getBoolean("VISUALIZZA_MOVIMENTI_PIANIFICATI", false);
        // The checked state comes from the preference, not from movimentiFilter.showPlanned. The
        // toggle handler keeps the two in step by writing both.
        pendingItem.setChecked(isMsg);

        // Setup SearchView
        if (this.searchView != null) {
            // Integer.MAX_VALUE removes the SearchView's width cap, so the expanded field can take
            // the whole toolbar width.
            this.searchView.setMaxWidth(Integer.MAX_VALUE);
            this.searchView.setQueryHint(this.getString(R.string.hint_search));
            this.searchView.setOnQueryTextListener(new FilterResultListener(this));
            this.searchView.setOnSearchClickListener(new MainClickHandler(0, this));
            this.searchView.setOnCloseListener(new ConsentStatusListener(this));

            // The search text lives in movimentiFilter.elements.label. After recreation it is put
            // back into the query field, so the restored filter and the visible search agree.
            String recoveredFilterText = this.movimentiFilter.elements.label;

            if (!TextUtils.isEmpty(recoveredFilterText)) {
                // La barra è aperta
                this.searchView.setIconified(false);
                // Inserisce il testo scritto
                SearchView filterSearchView = this.searchView;
                SearchView.SearchAutoComplete queryField = filterSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
                queryField.setText(recoveredFilterText);
                if (recoveredFilterText != null) {
                    // Puts the cursor after the restored text.
                    queryField.setSelection(queryField.length());
                }
                // Rimuoviamo il focus così non si apre la tastiera all'avvio dell'app
                this.searchView.clearFocus();
            }
        }
        else {
            Log.e("MainActivity", "SearchView è null!");
        }

        // Returning true makes the inflated menu show.
        return true;
    }

    // -------------------------------------------------------------------
    // SECTION 5: MAIN MENU ACTION HANDLING
    // -------------------------------------------------------------------
    /**
     * Handles clicks on the menu items of the MaterialToolbar.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_export_csv) {
            // B. Avvia il dialog per l'esportazione CSV.

            // Recupero la stringa base
            String baseTitle = this.getString(R.string.title_export_csv);
            // Recupero il testo completo del periodo
            String periodText = (periodLabel.getText().toString());

            // Creo il titolo specifico: "titolo (periodo)"
            String finalTitle = baseTitle + " (" + periodText + ")";

            ExportCsvDialog exportDialog = new ExportCsvDialog();

            Bundle args = new Bundle();
            // The dialog title is the base string followed by the period label in parentheses. For
            // example, base T and label L give "T (L)".
            args.putString("titoloCSV", finalTitle);
            exportDialog.setArguments(args);
            exportDialog.show(this.r(), "EsportaCSVDialog");
            return true;

        } else if (id == R.id.action_filter) {
            // C. Avvia l'activity di filtro (Filtra).
            Intent filterIntent = new Intent(this, FiltroActivity.class);
            // Sends the current filter elements to FiltroActivity; its result returns through
            // filterLauncher to FilterResultListener.
            filterIntent.putExtra("EXTRA_ELEMENTI_DI_FILTRO", this.movimentiFilter.elements);
            filterLauncher.launch(filterIntent);

            return true;
        } else if (id == R.id.action_add_movimento) {
            // D. Aggiunta Nuovo Movimento
            EditMovimentoBottomSheet newMovementSheet = EditMovimentoBottomSheet.newInstance(
                    0,
                    0,
                    -1,
                    0,
                    this.startDate,
                    this.endDate
            );
            newMovementSheet.d0(this.r(), "EditMovimentoBottomSheet");
            return true;

        } else if (id == R.id.action_toggle_pending) {
            // E. Attiva/Disattiva visualizzazione movimenti pianificati
            item.setChecked(!item.isChecked());
            // Toolbar checkable items do not toggle on their own, so the state is flipped by hand.
            // The new value then goes to both filters, to the preference and to the current
            // fragment.
            this.movimentiFilter.showPlanned = (item.isChecked());
            this.budgetFilter.showPlanned = (item.isChecked());

            boolean pendingVisible = item.isChecked();
            SharedPreferences prefs = KakeboUtils.getAppPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("VISUALIZZA_MOVIMENTI_PIANIFICATI", pendingVisible);
            editor.apply();

            // The budget tab gets the budget filter; every other tab gets the movements filter,
            // and currentFragment is cast to BaseFragment.
            if (bottomBarButton == 4){
                ((BaseFragment) currentFragment).updateFilter(this.budgetFilter.duplicate());
            }else
                ((BaseFragment) currentFragment).updateFilter(this.movimentiFilter.copy());

            return true;
        } else if (id == R.id.action_add_conto) {
            FragmentManager fm = this.r();
            TipologiaDialog tipologiaDialog = new TipologiaDialog();
            Bundle tipologiaArgs = new Bundle();
            tipologiaArgs.putInt("tipologia", 0);
            tipologiaDialog.setArguments(tipologiaArgs);
            tipologiaDialog.show(fm, "SceltaTipologiaContoDialog");
            return true;

        } else if (id == R.id.action_settings) {
            Intent preferencesIntent = new Intent(this, ImpostazioniActivity.class);
            startActivity(preferencesIntent);
            return true;
        } else if (id == R.id.action_sort_budget) {
            // Recupero il CAMPO salvato (default 2)
            int campoAttuale = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).getInt("BUDGET_ORDINAMENTO_CAMPO", 2);

            // Recupero la DIREZIONE salvata (default 0)
            int direzioneAttuale = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).getInt("BUDGET_ORDINAMENTO_DIREZIONE", 0);

            int movementType = budgetFilter.movementType;
            // Creiamo il dialog, passando direzione, campo e movementType
            BudgetSortDialog sortDialog = new BudgetSortDialog();
            Bundle sortArgs = new Bundle();
            sortArgs.putInt("direzione", direzioneAttuale);
            sortArgs.putInt("campo", campoAttuale);
            sortArgs.putInt("tipoMovimento", movementType);
            sortDialog.setArguments(sortArgs);
            sortDialog.show(this.r(), "BudgetOrdinamentoDialog");
            return true;
        }
        // Propaga l'item non gestito
        return super.onOptionsItemSelected(item);
    }

    // ===============================================================
    // SECTION 5: DATA AND FRAGMENT MANAGEMENT (Filters)
    // ===============================================================

    public final void onFilterChanged(final int offset, final boolean searchingItems) {
        // Applies a new period offset to the active tab's filter, recomputes its dates and
        // refreshes. When movimentiFilter uses interval type 2, the same offset is also written
        // into the other filter, without recomputing that filter's dates here. For example, offset
        // 1073741822 on the budget tab moves both filters one step below the midpoint.
        // searchingItems is kept in hasActiveFilter and sets pendingItem's visibility, which stays
        // hidden on tab 0.
        hasActiveFilter = searchingItems;
        if (pendingItem != null) pendingItem.setVisible(searchingItems && bottomBarButton != 0);
        if (bottomBarButton == 4) {
            this.budgetFilter.offset = offset;
            this.budgetFilter.loadDates(this);
            refreshFragment();
            if (this.movimentiFilter.intervalType == 2) {
                this.movimentiFilter.offset = offset;
            }
        } else {
            this.movimentiFilter.offset = offset;
            this.movimentiFilter.loadDates(this);
            refreshFragment();

            if (this.movimentiFilter.intervalType == 2) {
                this.budgetFilter.offset = offset;
            }
        }
    }

    public final void refreshFragment() {
        // Each call starts its own new thread running BackgroundRefreshTask in mode 1. Nothing
        // here waits for or cancels an earlier refresh.
        BackgroundRefreshTask refreshTask = new BackgroundRefreshTask(this, 1);

        new Thread(refreshTask).start();
    }

    /**
     * Shows the interstitial ad once the saved counter reaches zero,
     * otherwise decrements the counter. Nothing happens in the ad-free version.
     */
    public final void showInterstitialIfDue() {
        if (!KakeboUtils.isRetryUntilSet(this)) {
            // The counter defaults to 4, so successive calls store 3, 2 and 1. The call that reads
            // 1 gets remaining 0, shows the ad and resets the counter to interstitialInterval.
            int remaining = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0)
                    .getInt("PREFERENZA_CONTATTORE_INTERTITIAL", 4) - 1;
            if (remaining <= 0) {
                // With no ad loaded, the method returns before writing anything. The stored
                // counter stays at 1, so the next call is due again.
                if (interstitialAd == null) {
                    return;
                }
                interstitialAd.show(this);
                int interval = interstitialInterval;
                SharedPreferences.Editor editor = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit();
                editor.putInt("PREFERENZA_CONTATTORE_INTERTITIAL", interval);
                editor.apply();
            } else {
                SharedPreferences.Editor editor = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit();
                editor.putInt("PREFERENZA_CONTATTORE_INTERTITIAL", remaining);
                editor.apply();
            }
        }
    }

    /**
     * Requests an interstitial with InterstitialAdCallback as the load callback.
     * showInterstitialIfDue can only show an ad once interstitialAd is non-null.
     */
    public final void loadInterstitialAd() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", requestBuilder.build(), new InterstitialAdCallback(this));
    }

    public final void setSwipeLocked(boolean lock) {
        // Locking makes pagerLayout INVISIBLE, which keeps its space, and stops movement swipes.
        // Interval type 0 or -1 keeps swiping off even when unlocking.
        pagerLayout.setVisibility(lock ? View.INVISIBLE : View.VISIBLE);
        // disabilita swipe movimenti
        if ((movimentiFilter.intervalType) == 0 || (movimentiFilter.intervalType) == -1) {
            movimentiFragment.viewPager.setUserInputEnabled(false);
        } else {
            movimentiFragment.viewPager.setUserInputEnabled(!lock);
        }
    }

    /**
     * The budget counterpart of setSwipeLocked: it turns swiping in budgetFragment's pager off
     * while locked and hides pagerLayout. There is no interval-type exception.
     */
    public final void setInputLocked(boolean lock) {
        // disabilita swipe budget
        budgetFragment.viewPager.setUserInputEnabled(!lock);
        pagerLayout.setVisibility(lock ? View.INVISIBLE : View.VISIBLE);
    }

    // ================================================================
    // METODI DI INTERFACCIA
    // ================================================================

    /**
     * Aggiorna il filtro dei movimenti e lo passa al fragment corrente.
     */
    public final void updateMovimentiFilter(DataPeriod paramDate) {
        // Keeps its own copy() of the given period and passes the fragment a further copy(). It
        // neither recomputes dates nor refreshes, and it needs currentFragment to have been set.
        this.movimentiFilter = paramDate.copy();
        ((BaseFragment) currentFragment).updateFilter(this.movimentiFilter.copy());
    }

    /**
     * Shows the loading view while a budget is written; the budget list hides it when it binds
     * again (hideLoading).
     */
    @Override
    public final void prepareBudgetUpdate() {
        loadingFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading view
     */
    public final void hideLoading() {
        loadingFrame.setVisibility(View.GONE);
    }

    // ================================================================
    // METODI DI CALLBACK (Dialogs su Dialogs)
    // ================================================================
    public final void setTipoMovimento(int tipoMovimento) {
        // 1. Aggiorna il tipo movimento in entrambi i filtri
        this.budgetFilter.movementType = (tipoMovimento);
        // Both filters share the movement type, so it still holds after switching tabs. Only the
        // current fragment gets the filter that matches its tab.
        this.movimentiFilter.movementType = (tipoMovimento);
        if (bottomBarButton == 4)
            ((BaseFragment) currentFragment).updateFilter(this.budgetFilter.duplicate());
        else ((BaseFragment) currentFragment).updateFilter(this.movimentiFilter.copy());
    }

    /**
     * Saves and applies the new date interval type.
     */
    public final void saveIntervalType(int tipo) {
        // 1. SAVE
        SharedPreferences.Editor editor = getSharedPreferences("com.dalvavo.kakebo2_preferences", 0).edit();
        // Saves the type under TIPO_INTERVALLO_DATE, which onCreate reads on the next fresh start.
        // The offset then returns to the midpoint 1073741823, and the dates are recomputed before
        // the label is cleared and the fragment gets its copy(). Only movimentiFilter changes;
        // budgetFilter keeps its own interval type.
        editor.putInt("TIPO_INTERVALLO_DATE", tipo);
        editor.apply();

        // Aggiorna lo stato interno del DataPeriod corrente.
        this.movimentiFilter.intervalType = (tipo);

        // 2. RESET DELL'OFFSET
        this.movimentiFilter.offset = Integer.MAX_VALUE / 2;

        // 3. **RICALCOLA I CAMPI DELLA DATA**
        this.movimentiFilter.loadDates(this);

        // Resetta il campo 'label'
        this.movimentiFilter.elements.label = null;

        // 6. Aggiorna il fragment corrente
        ((BaseFragment) currentFragment).updateFilter(this.movimentiFilter.copy());

        // Aggiorna la visibilità dei pulsanti
        nextButton.setVisibility(View.VISIBLE);
        prevButton.setVisibility(View.VISIBLE);

        refreshFragment();
    }

    @Override
    public final void onTipologiaSelected(int tipoConto) {
        // Opens EditContoActivity to add a new account
        Intent intent = new Intent(this, EditContoActivity.class);
        // The chosen account type goes to EditContoActivity as the TIPOLOGIA extra.
        intent.putExtra("TIPOLOGIA", tipoConto);
        startActivity(intent);
    }


}
