/*
 * Shows an endlessly pageable list of periods, one page per adapter position, using the position
 * as the period offset. On first bind of a position it sets that offset on its private DataPeriod,
 * loads the dates, and builds a SummaryPage from a copy. The page is cached in stateCache and
 * reused on later binds. Each bound page gets a legend of count chips, a pie chart, a grid of
 * totals driven by SummaryAdapter, a second row list and an optional hint card. The context must
 * also be a Marker, MainActivity, Activity and ItemListener, because it is cast to each. Menu
 * clicks act on the cached page at MainActivity's movimentiFilter.offset.
 */
package app.budget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.chip.Chip;
import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.Element;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.Marker;
import com.dalvavo.kakebo2.util.SpannedGridLayoutManager;

import app.grid.SpanLookup;
import app.model.Entry;
import app.model.Tag;

import app.base.ItemListener;
import app.budget.ui.ClickHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.menu.MenuClickListener;

import app.recycler.RowHolder;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Also serves as the MenuClickListener handed to each page's SummaryAdapter, which casts it back
 * to a RecyclerView adapter.
 */
public final class CategorySectionAdapter extends RecyclerView.Adapter<RowHolder> implements MenuClickListener {

    /**
     * Cast from the context, so constructing the adapter throws ClassCastException unless the
     * context implements Marker.
     */
    public final Marker host;
    public final DataPeriod dataBuilder;
    /**
     * Passed as is to every SummaryPage built by this adapter.
     */
    public final List categories;
    /**
     * Page states keyed by adapter index. Nothing in this adapter removes entries, so each index
     * loads its period once and later binds reuse the cached state.
     */
    public final HashMap stateCache = new HashMap<Integer, SummaryPage>();
    public final Context context;
    public int selectedPosition;
    public boolean showHints;
    /**
     * Starts from the IS_VECCHIO_DISPLAY preference; SectionHolder flips it on its five-tap
     * gesture and saves it back.
     */
    public boolean oldDisplay = false;
    /**
     * Together with tapCount, written by every SectionHolder of this adapter, so quick taps on
     * different pages add to one shared count.
     */
    public long lastTapTime = 0L;
    public int tapCount = 0;

    public CategorySectionAdapter(Context context, DataPeriod base, List categories) {

        this.context = context;
        // The base is copied because g later overwrites offset on this builder.
        this.dataBuilder = base.copy();
        this.categories = categories;
        this.host = (Marker) context;

        SharedPreferences appPrefs = KakeboUtils.getAppPreferences(context);
        oldDisplay = appPrefs.getBoolean("IS_VECCHIO_DISPLAY", false);

        SharedPreferences prefs = context.getSharedPreferences("com.dalvavo.kakebo2_preferences",
                Context.MODE_PRIVATE);

        // The stored counter defaults to 10, so hints stay off until it has been set to exactly 0.
        int counter = prefs.getInt("PREFERENZA_CONTATTORE_NEW_UI_CATEGORIE", 10);
        boolean visible = prefs.getBoolean("IS_VISUALIZZA_INFO_NEW_UI_CATEGORIE", false);

        // For example, counter 0 and the info flag false give true; counter 3, or the flag true,
        // give false.
        showHints = counter == 0 && !visible;

    }

    @Override
    public int getItemCount() {
        // The page count is effectively unbounded, and the index is used as the offset of each
        // page's period.
        return Integer.MAX_VALUE;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_summary, parent, false);

        return new SectionHolder(this, root);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int index) {

        // This records the last bound index; a neighbouring page may be bound after the one shown.
        selectedPosition = index;

        SectionHolder section = (SectionHolder) holder;

        // A cache miss leaves state null and the page is built below.
        section.state = (SummaryPage) stateCache.get(index);

        if (section.state == null) {
            // The offset must be set before loadDates so the dates match this index. The copy is
            // taken after loading, so the page keeps these dates while dataBuilder is reused for
            // the next index.
            dataBuilder.offset = index;
            dataBuilder.loadDates(context);
            section.state = new SummaryPage(dataBuilder.copy(), categories, oldDisplay);
            // Pages start unexpanded; a non-"new" menu item sets expanded on the page shown.
            section.state.expanded = false;
            section.state.refreshData();
            // Caching here means a rebind of the same index skips loading and refreshing.
            stateCache.put(index, section.state);
        }

        // Only a period with movements shows the chip legend.
        boolean hasMovements = section.state.period.elements.hasElements();

        if (hasMovements) {

            section.chipsContainer.setVisibility(View.VISIBLE);

            SummaryPage state = section.state;

            ViewGroup legend = section.chipGroup;
            // Holders are recycled between pages, so chips from the previous page must go before
            // new ones are added.
            legend.removeAllViews();

            // Fetched once and scanned again for every legend key.
            ArrayList<Entry> entries = state.getEntries();

            for (Map.Entry<String, Element> entry
                    : (Set<Map.Entry<String, Element>>) state.period.elements.elements.entrySet()) {
                String key = (String) entry.getKey();
                Element element = entry.getValue();
                // Keys have the form "<field>_<value>". Fields 0, 1 and 2 count entries whose
                // category (categoriaId), subcategory (sottocategoriaId) or account (contoId) equals the value, so "2_5"
                // counts account 5. Fields 3 to 5
                // count tipo 0, 1 and -1 and ignore the value. A key without a number on
                // both sides of "_" throws.
                int index_ = Integer.parseInt(key.split("_")[0]);
                int item = Integer.parseInt(key.split("_")[1]);
                // A field number outside 0 to 5 matches no case and leaves the chip showing 0.
                int count = 0;
                switch (index_) {
                    case 0:
                        for (Entry e : (ArrayList<Entry>) entries) {
                            if (e.categoriaId == item) {
                                count++;
                            }
                        }
                        break;
                    case 1:
                        for (Entry e : (ArrayList<Entry>) entries) {
                            if (e.sottocategoriaId == item) {
                                count++;
                            }
                        }
                        break;
                    case 2:
                        for (Entry e : (ArrayList<Entry>) entries) {
                            if (e.contoId == item) {
                                count++;
                            }
                        }
                        break;
                    case 3:
                        for (Entry e : (ArrayList<Entry>) entries) {
                            if (e.tipo == 0) {
                                count++;
                            }
                        }
                        break;
                    case 4:
                        for (Entry e : (ArrayList<Entry>) entries) {
                            if (e.tipo == 1) {
                                count++;
                            }
                        }
                        break;
                    case 5:
                        for (Entry e : (ArrayList<Entry>) entries) {
                            if (e.tipo == -1) {
                                count++;
                            }
                        }
                        break;

                }

                Tag tag = element.details;
                // Inflated with no parent; legend.addView attaches it afterwards.
                Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.view_chip_end_icon, null);
                chip.setText(String.format(Locale.getDefault(), "%d", count));
                // Gives each chip a unique id within the group, since every chip comes from the
                // same layout.
                chip.setId(View.generateViewId());
                // The tag keeps the key's value part, for example 5 for key "2_5".
                chip.setTag(item);
                KakeboUtils.styleChipIcon(tag, context, chip);
                // The listener gets the page state and the field number, and receives the context
                // cast to ItemListener.
                chip.setOnCloseIconClickListener(new ItemClickListener(state, index_, (ItemListener) context, 0));
                legend.addView(chip);

            }
        } else {
            section.chipsContainer.setVisibility(View.GONE);
        }


        // PieChart
        section.state.setupPieChart(section.chart, context);

        // RecyclerView


        SummaryAdapter chartsAdapter = new SummaryAdapter(context, section.state, this);


        // A new adapter is made on every bind, so it always reads the current page state and
        // expanded flag.
        section.itemsList.setAdapter(chartsAdapter);

        // Proporzioni delle celle in base alla gestione budget
        SharedPreferences prefs = KakeboUtils.getAppPreferences(context);

        // Budget management on (the default) gives a cell ratio of 0.85, off gives 0.95.
        float spannedRatio = prefs.getBoolean("PREFERENZA_ATTIVA_GESTIONE_BUDGET", true)
                ? 0.85f
                : 0.95f;

        // The grid uses a SpanLookup built with 6.
        SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(new SpanLookup(6), spannedRatio);


        section.itemsList.setLayoutManager(layoutManager);
        section.itemsList.setHasFixedSize(true);

        // Secondo RecyclerView
        app.budget.ui.SummaryAdapter rowsAdapter = new app.budget.ui.SummaryAdapter(1, context, section.state);
        // The list adapter is built with 1 as its first argument and the same page state.
        section.listView.setAdapter(rowsAdapter);
        section.listView.setLayoutManager(new LinearLayoutManager(section.listView.getContext()));
        section.listView.setHasFixedSize(true);

        // Dimensioni responsive
        DisplayMetrics metrics = new DisplayMetrics();
        // The context must be an Activity to reach the window's display metrics.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The pie is a square a third of the screen width wide, for example 360 px on a 1080 px
        // screen.
        int pieSize = metrics.widthPixels / 3;

        LinearLayout.LayoutParams chartParams =
                (LinearLayout.LayoutParams) section.chart.getLayoutParams();
        chartParams.width = pieSize;
        chartParams.height = pieSize;
        section.chart.setLayoutParams(chartParams);

        float itemHeight = KakeboUtils.dpToPx(context, 22);
        // The list height is the most whole 22 dp rows that fit beside the pie. At density 3 a row
        // is 66 px, so 360 / 66 = 5.45 gives 5 rows and a 330 px list.
        int rows = (int) Math.floor(pieSize / itemHeight);

        LinearLayout.LayoutParams listParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (rows * itemHeight));

        // These margins are plain pixels, not dp.
        listParams.setMargins(8, 16, 0, 0);
        section.listView.setLayoutParams(listParams);

        if (showHints) {
            section.card.setVisibility(View.VISIBLE);
            // ClickHandler with code 2 gets this adapter and the holder of the page.
            section.actionButton.setOnClickListener(
                    new ClickHandler(this, 2, section));
        } else {
            section.card.setVisibility(View.GONE);
        }


        // The host must be MainActivity as well as Marker.
        MainActivity mainActivity = (MainActivity) host;
        // The header cards over the tab show the totals of the period shown; tapping them
        // switches between expenses and incomes.
        if (index == mainActivity.movimentiFilter.offset) {
            mainActivity.tabHelperContiBudget.updateView(section.state.oneSum, section.state.zeroSum, section.state.period.movementType, false, false);
        }
        // Called on every bind, including binds of neighbouring pages.
        mainActivity.hideLoading();
    }

    @Override
    public void onMenuItemClick(MenuItem item) {

        // The menu acts on the page shown, whose offset the main screen's filter holds.
        SummaryPage state = (SummaryPage) stateCache.get(((MainActivity) host).movimentiFilter.offset);

        // The new-item entry opens the category editor for the page's movement type.
        if (item.getItemId() == R.id.newPostItem) {

            Intent intent = new Intent(context, EditCategoriaActivity.class);
            intent.putExtra("TIPO_MOVIMENTO", state.period.movementType);
            context.startActivity(intent);

        } else {

            // Every other item puts the page into expanded mode, which SummaryAdapter shows by
            // shaking its total cards.
            state.expanded = true;

            // Rebinding every page builds new SummaryAdapters that read the updated expanded flag.
            notifyDataSetChanged();
        }
    }
}
