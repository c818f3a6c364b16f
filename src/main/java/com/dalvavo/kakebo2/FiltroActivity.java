/*
 * Screen for choosing which filters apply. It gets an ElementMap of filter elements from the
 * intent, or from saved state after recreation, and saves it again so the choice survives. It
 * observes categories and accounts through view models built here, and it wires a floating button
 * whose scroll behaviour is handed to FabScrollListener. containsFilter checks whether a filter is
 * present by its type and id.
 */
package com.dalvavo.kakebo2;

import app.delegate.MultiTypeDelegate;

import app.ui.listeners.ClickDispatcher;

import insets.InsetsListener;

import app.callbacks.FabScrollListener;

import androidx.core.view.ViewCompat;
import app.compat.ViewTags;

import viewmodel.CategorieViewModel;
import viewmodel.ContiViewModel;

import app.wrapper.TaskRouter;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalvavo.kakebo2.util.Element;
import com.dalvavo.kakebo2.util.ElementMap;
import com.dalvavo.kakebo2.util.KakeboUtils;

import activities.HostActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class FiltroActivity extends HostActivity {

    public boolean showDecimals;

    /**
     * Read under the key EXTRA_ELEMENTI_DI_FILTRO, and written back under that same key in
     * onSaveInstanceState.
     */
    public ElementMap filterElements;

    public ChipGroup typeChips, categoryChips, subcategoryChips, periodChips;

    public List categories, subcategories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.flt_activity);

        View scrollView = findViewById(R.id.scroll_view);

        InsetsListener listener = new InsetsListener(22);
        WeakHashMap tags = ViewTags.views;
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, listener);


        // A fresh start takes the map from the intent, and a recreation takes it from the saved
        // bundle.
        if (savedInstanceState == null) {
            filterElements = (ElementMap) getIntent().getSerializableExtra("EXTRA_ELEMENTI_DI_FILTRO");
        } else {
            filterElements = (ElementMap) savedInstanceState.getSerializable("EXTRA_ELEMENTI_DI_FILTRO");
        }

        showDecimals = KakeboUtils.isRetryUntilSet(this);

        typeChips = findViewById(R.id.type_chips);
        categoryChips = findViewById(R.id.category_chips);
        subcategoryChips = findViewById(R.id.subcategory_chips);
        periodChips = findViewById(R.id.period_chips);

        MaterialToolbar toolbar = findViewById(R.id.app_bar);
        setToolbar(toolbar);
        Objects.requireNonNull(getBar()).f0(true);
        getBar().g0();

        // These view models are built directly rather than through ViewModelProvider, so each
        // onCreate makes new ones.
        CategorieViewModel categorieViewModel = new CategorieViewModel(getApplication());

        categorieViewModel.getCategoriesLiveData().observe(this, new TaskRouter(16, this));

        ContiViewModel contiViewModel = new ContiViewModel(getApplication());

        contiViewModel.getContiLiveData().observe(this, new MultiTypeDelegate(15, this));

        FloatingActionButton fab = findViewById(R.id.filter_fab);

        fab.setOnClickListener(new ClickDispatcher(3, this));

        NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll_view);

        nestedScrollView.setOnScrollChangeListener(new FabScrollListener(fab));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filtro, menu);
        return true;
    }

    public static boolean containsFilter(int filterId, int filterType, Map<String, Element> filterElements) {
        // Keys take the form type_id: filter type 2 with id 15 gives "2_15". A key mapped to null
        // counts as absent.
        String key = filterType + "_" + filterId;
        return filterElements.get(key) != null;
    }

    @Override
    public boolean navigateUp() {
        // Up is routed through the back press, so both leave the screen the same way.
        onBackPressed();
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("EXTRA_ELEMENTI_DI_FILTRO", filterElements);
    }
}
