/*
 * Pages the Categorie tab, where each pager position is a period offset. A position's SummaryPage
 * is built once from the shared categoryState and then cached in itemHelpers. Binding a page shows
 * one chip per filter element with the count of kept movements it matches, lays out the category
 * grid through a SummaryAdapter, shows the optional info card, and finally hides the main screen's
 * loading indicator. Menu clicks act on the page at the main screen's current offset: they either
 * open the category editor or expand the page and rebind everything.
 */
package app.budget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.Element;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.Marker;
import com.dalvavo.kakebo2.util.SpannedGridLayoutManager;

import app.budget.ui.ClickHandler;
import app.model.Entry;
import app.model.Tag;

import app.grid.SpanLookup;

import app.base.ItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.menu.MenuClickListener;

import app.recycler.RowHolder;

public final class CategoryAdapter extends RecyclerView.Adapter<RowHolder> implements MenuClickListener {

    public final Context context;
    /**
     * The same object as context, cast to Marker. Here it is only used to reach MainActivity.
     */
    public final Marker host;
    /**
     * Shared and mutable: each newly built page moves its offset, reloads its dates and copies it.
     * Its offset therefore ends at the last page built, not at the page shown.
     */
    public final DataPeriod categoryState;
    /**
     * Passed unchanged to every SummaryPage.
     */
    public final List categories;
    /**
     * Maps an Integer position to its SummaryPage. Nothing here removes entries, so every page
     * visited stays cached for the adapter's lifetime.
     */
    public final HashMap itemHelpers = new HashMap();
    public final boolean oldDisplay;
    /**
     * Not final, and read on every bind, so a change shows up only after the next rebind.
     */
    public boolean showInfoCard;
    public int lastPosition;

    public CategoryAdapter(Context context, DataPeriod data, List categories) {
        this.context = context;
        this.categoryState = data;
        this.categories = categories;
        // The context must implement Marker; g also casts it to ItemListener and this.host to
        // MainActivity, so any other context fails with ClassCastException.
        this.host = (Marker) context;
        // Read once here, so a later change to this preference only takes effect in a new adapter.
        this.oldDisplay = KakeboUtils.getAppPreferences(context).getBoolean("IS_VECCHIO_DISPLAY", false);
        // True only when the counter preference is exactly 0 (its default is 10) and the info flag
        // has not been set.
        this.showInfoCard = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).getInt("PREFERENZA_CONTATTORE_NEW_UI_CATEGORIE", 10) == 0 && !context.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).getBoolean("IS_VISUALIZZA_INFO_NEW_UI_CATEGORIE", false);
    }

    @Override
    public int getItemCount() {
        // Always Integer.MAX_VALUE, whatever the size of categories.
        return Integer.MAX_VALUE;
    }

    // Builds the page for the position: one chip per element with the number of matching entries, then the grid.
    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        // The cast holds because onCreateViewHolder always creates a CategoryPageViewHolder.
        CategoryPageViewHolder viewHolder = (CategoryPageViewHolder) holder;
        // The most recently bound position; a neighbouring page may be bound after the one shown.
        this.lastPosition = position;
        // Pages are cached per position, so expanded state and loaded data survive rebinding.
        viewHolder.state = (SummaryPage) this.itemHelpers.get(position);
        if (viewHolder.state == null) {
            // The shared categoryState is moved to this position and its dates reloaded before the
            // page is built from it; keep this order.
            this.categoryState.offset = position;
            this.categoryState.loadDates(this.context);
            // The page gets a copy, so later moves of categoryState for other positions leave this
            // page's period unchanged.
            viewHolder.state = new SummaryPage(this.categoryState.copy(), this.categories, this.oldDisplay);
            // New pages start collapsed; in this adapter only onMenuItemClick sets expanded to
            // true.
            viewHolder.state.expanded = false;
            // Data is loaded only when the page is first built. A cached page is reused without
            // reloading, so its counts reflect that first load.
            viewHolder.state.refreshData();
            this.itemHelpers.put(position, viewHolder.state);

        }
        // With no filter elements nothing is counted and the whole chip container is hidden.
        if (viewHolder.state.period.elements.hasElements()) {
            viewHolder.container.setVisibility(View.VISIBLE);
            final SummaryPage state = viewHolder.state;
            ChipGroup chipGroup = viewHolder.chipGroup;
            // Holders are recycled, so chips from an earlier bind must be cleared first.
            chipGroup.removeAllViews();
            // Fetched once, so every chip counts against the same list.
            ArrayList entries = state.getEntries();
            for (Map.Entry entry : (Set<Map.Entry>) state.period.elements.elements.entrySet()) {
                // The chips appear in the map's own iteration order.
                final String key = (String) entry.getKey();
                Element element = (Element) entry.getValue();
                final int type;
                final int value;
                // Keys have the form "<type>_<value>"
                int keyType = Integer.parseInt(key.split("_")[0]);
                // A key must have at least two integer parts, or parsing throws. For example,
                // "2_5" counts entries whose month is 5.
                final int keyValue = Integer.parseInt(key.split("_")[1]);
                // Counts only the page's kept movements, so movements outside its period never add
                // to a chip.
                int count = 0;
                // Types 3 to 5 ignore the value and count by tipo (0, 1 and -1). Any other
                // type leaves the count at 0.
                switch (keyType) {
                    case 0:
                        for (Entry item : (ArrayList<Entry>) entries) {
                            if (item.categoriaId == keyValue) {
                                count += 1;
                            }
                        }
                        break;
                    case 1:
                        for (Entry item : (ArrayList<Entry>) entries) {
                            if (item.sottocategoriaId == keyValue) {
                                count += 1;
                            }
                        }
                        break;
                    case 2:
                        for (Entry item : (ArrayList<Entry>) entries) {
                            if (item.contoId == keyValue) {
                                count += 1;
                            }
                        }
                        break;
                    case 3:
                        for (Entry item : (ArrayList<Entry>) entries) {
                            if (item.tipo == 0) {
                                count += 1;
                            }
                        }
                        break;
                    case 4:
                        for (Entry item : (ArrayList<Entry>) entries) {
                            if (item.tipo == 1) {
                                count += 1;
                            }
                        }
                        break;
                    case 5:
                        for (Entry item : (ArrayList<Entry>) entries) {
                            if (item.tipo == -1) {
                                count += 1;
                            }
                        }
                        break;
                }
                // Example: key 3_7 counts every expense (tipo 0) among the kept movements, not
                // movements tied to value 7.
                int total = count;
                Tag tag = element.details;
                type = keyType;
                value = keyValue;
                ItemClickListener clickListener = new ItemClickListener(state,type,(ItemListener) context,1);
                // Inflated without a parent; chipGroup.addView below attaches it.
                Chip chip = (Chip) LayoutInflater.from(this.context).inflate(2131492981, null);
                chip.setText(String.format(Locale.getDefault(), "%d", total));
                // A fresh view id for each chip keeps ids unique inside the ChipGroup.
                chip.setId(View.generateViewId());
                // The tag keeps the key's value. The close-icon listener receives only the type.
                chip.setTag(value);
                // The icon and colour come from the element's Tag (details).
                KakeboUtils.styleChipIcon(tag, this.context, chip);
                chip.setOnCloseIconClickListener(clickListener);
                chipGroup.addView(chip);

            }
        } else {
            viewHolder.container.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = viewHolder.recyclerView;
        // The 0.95 ratio is kept only when the budget preference is explicitly false.
        float ratio = 0.95f;
        // The preference defaults to true, giving the 0.85 ratio.
        if (KakeboUtils.getAppPreferences(this.context).getBoolean("PREFERENZA_ATTIVA_GESTIONE_BUDGET",true)){
            ratio = 0.85f;
        }
        // A new layout manager and SummaryAdapter are created on every bind.
        SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(new SpanLookup(6),ratio);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not resize the grid itself, so it can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        // The SummaryAdapter reads the cached page, so an expanded state set in onMenuItemClick
        // shows up here after notifyDataSetChanged.
        recyclerView.setAdapter(new SummaryAdapter(this.context, viewHolder.state, this));
        if (this.showInfoCard) {
            viewHolder.cardView.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setOnClickListener(new ClickHandler(this, 3, viewHolder));
        } else {
            viewHolder.cardView.setVisibility(View.GONE);
        }
        ((MainActivity) this.host).hideLoading();
    }

    /**
     * viewType is ignored because every page uses one layout and one holder class. The views are
     * looked up once here rather than on each bind.
     */
    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here; the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492953, parent, false);
        CategoryPageViewHolder viewHolder = new CategoryPageViewHolder(view);
        viewHolder.recyclerView = (RecyclerView) view.findViewById(2131296887);
        viewHolder.container = (LinearLayout) view.findViewById(2131296639);
        viewHolder.chipGroup = (ChipGroup) view.findViewById(2131296435);
        viewHolder.cardView = (MaterialCardView) view.findViewById(2131296682);
        viewHolder.actionButton = (MaterialButton) view.findViewById(2131296391);
        return viewHolder;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        // Acts on the page shown, whose offset the main screen's filter holds.
        final SummaryPage state = (SummaryPage) this.itemHelpers.get(((MainActivity) this.host).movimentiFilter.offset);
        // The edit item opens EditCategoriaActivity with the page's movement type and leaves the
        // page itself unchanged.
        if (item.getItemId() == 2131296744) {
            Intent intent = new Intent(this.context, EditCategoriaActivity.class);
            intent.putExtra("TIPO_MOVIMENTO", state.period.movementType);
            this.context.startActivity(intent);
        } else {
            // Any item other than the edit one marks this page expanded before e() is called.
            state.expanded = true;
            // This rebinds every page, not only the one shown. Cached pages keep their data, so
            // only their chips and grids are rebuilt.
            notifyDataSetChanged();
        }
    }
}
