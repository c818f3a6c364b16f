/*
 * Feeds a RecyclerView in one of two modes picked by viewType. Mode 0 shows a header action row
 * followed by one row per wallet subtotal of a PeriodSummary; any other mode shows one round-icon
 * row per category of a SummaryPage. getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder all switch on the same viewType, and each casts data to the type that mode
 * needs, so the two constructor arguments must agree. In mode 0 the row type comes from the
 * position alone: onCreateViewHolder inflates the action layout for position 0 and the info layout
 * elsewhere, and onBindViewHolder casts holders to match.
 */
package app.budget.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.graphics.ColorUtils;

import app.budget.CategoryViewHolder;
import app.budget.SummaryPage;
import app.model.Entry;
import app.model.Portfolio;
import app.model.Tag;
import app.model.Wallet;
import app.sorting.SortComparator;
import app.ui.listeners.ClickDispatcher;

import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.MyMaterialButton;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Iterator;

public final class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode selector read by every adapter method; 0 is the wallet list and any other value is the
     * category list.
     */
    public final int viewType;
    public final Context context;
    /**
     * Either a PeriodSummary or a SummaryPage, according to viewType; a mismatch fails with
     * ClassCastException on the first count or bind.
     */
    public final Object data;

    public SummaryAdapter(int viewType, Context context, Object data) {
        this.viewType = viewType;
        this.context = context;
        this.data = data;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                // The count includes index 0, which onBindViewHolder fills with the action row
                // instead of a wallet, so with three subtotals the list shows the action row and
                // wallets 1 and 2.
                return ((PeriodSummary) this.data).subtotals.size();
            default:
                return ((SummaryPage) this.data).sortedCategories.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.viewType) {
            case 0:
                // Type 0 selects the action layout and type 1 the info layout in
                // onCreateViewHolder.
                return position == 0 ? 0 : 1;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Context context;
        boolean enabled;
        switch (this.viewType) {
            case 0:
                context = this.context;
                if (position == 0) {
                    ActionViewHolder actionViewHolder = (ActionViewHolder) viewHolder;
                    // The string is split on single spaces, with the first word as title and the
                    // second as subtitle, so it must hold at least two words or parts[1] throws.
                    String[] parts = context.getString(2131886144).split(" ");
                    actionViewHolder.title.setText(parts[0]);
                    actionViewHolder.subtitle.setText(parts[1]);
                    actionViewHolder.icon.setVisibility(View.GONE);
                    // The header button's clicks go through a ClickDispatcher built with code 4
                    // and this adapter.
                    actionViewHolder.button.setOnClickListener(new ClickDispatcher(4, this));
                    return;
                }
                InfoViewHolder infoViewHolder = (InfoViewHolder) viewHolder;
                PeriodSummary periodSummary = (PeriodSummary) this.data;
                Wallet wallet = (Wallet) periodSummary.subtotals.get(position);
                double total = wallet.total();
                // The magnitude is shown without its sign: a total of -42.5 is formatted as 42.5.
                if (total < 0.0d) {
                    total *= -1.0d;
                }
                String formatCurrency = KakeboUtils.formatCurrency(context, total, null);
                infoViewHolder.title.setText(wallet.account.name);
                infoViewHolder.subtitle.setText(formatCurrency);
                // 0 and 8 are View.VISIBLE and View.GONE, so the lock icon shows only for locked
                // accounts.
                infoViewHolder.icon.setVisibility(wallet.account.locked ? 0 : 8);
                enabled = false;
                // Enabled only when the count is zero, every entry has status 0 and the total is non-zero
                if (periodSummary.count == 0) {
                    // Example: count 0, entries with statuses 0 and 0, and total 12.5 give enabled
                    // true; one entry with status 2 ends the do-while with enabled still false; an
                    // empty list with total 0 also stays false.
                    Iterator iterator = wallet.items.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            enabled = Math.abs(total) > 0.0d;
                            break;
                        }
                    } while (((Entry) iterator.next()).status == 0);
                }
                // The text state and the icon image below follow the same flag, so a row is either
                // fully active or fully muted.
                infoViewHolder.subtitle.setEnabled(enabled);
                infoViewHolder.title.setEnabled(enabled);
                if (enabled) {
                    infoViewHolder.icon.setImageResource(2131689478);
                } else {
                    infoViewHolder.icon.setImageResource(2131689477);
                }
                Tag tag = wallet.account.tag;
                MyMaterialButton myMaterialButton = infoViewHolder.button;
                // The button gets the same enabled flag and the account's tag, and its
                // ClickHandler captures this wallet object rather than the position.
                myMaterialButton.applyTag(enabled, tag);
                myMaterialButton.setOnClickListener(new ClickHandler(this, 0, wallet));
                return;
            default:
                SummaryPage summaryPage = (SummaryPage) this.data;
                Portfolio portfolio = (Portfolio) summaryPage.sortedCategories.get(position);
                // Sorts the portfolio's own entries list in place on every bind with
                // SortComparator(13), so the stored order changes as rows are shown.
                Collections.sort(portfolio.entries, new SortComparator(13));
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
                double abs = Math.abs(portfolio.total());
                Context context2 = this.context;
                // Share of this category in the sum for its movement type: tipoMovimento 0 divides
                // by |zeroSum|, any other value by |oneSum|. Example: total -25 with zeroSum -100
                // gives 0.25, shown as 25.00%. A zero total skips the division and shows 0.00%.
                double share = abs > 0.0d ? abs / (portfolio.account.tipoMovimento == 0 ? Math.abs(summaryPage.zeroSum) : Math.abs(summaryPage.oneSum)) : 0.0d;
                categoryViewHolder.subtitleView.setText(new DecimalFormat("0.00%").format(share));
                String str = portfolio.account.tag.icona;
                ImageView imageView = categoryViewHolder.iconView;
                // The tag's icona string is resolved to a drawable id through KakeboUtils.
                imageView.setImageResource(KakeboUtils.getDrawableIdOrDefault(context2, str));
                categoryViewHolder.titleView.setText(portfolio.account.name);
                Tag tag2 = portfolio.account.tag;
                int color = tag2.color;
                // periodPosition sets how the row is muted: -1 enables it when the total is
                // non-zero, 0 enables it only when the portfolio has no entries, 1 always mutes
                // it, and any other value clears the fill color and disables the text without
                // touching image alpha. A muted row draws the icon at alpha 128 of 255 and the
                // fill color at alpha 100 of 255.
                switch (summaryPage.periodPosition) {
                    case -1:
                        enabled = Math.abs(abs) > 0.0d;
                        if (enabled) {
                            imageView.setImageAlpha(255);
                            break;
                        }
                        imageView.setImageAlpha(128);
                        color = ColorUtils.setAlphaComponent(color, 100);
                        break;
                    case 0:
                        enabled = !portfolio.hasEntries();
                        if (enabled) {
                            imageView.setImageAlpha(255);
                            break;
                        }
                        imageView.setImageAlpha(128);
                        color = ColorUtils.setAlphaComponent(color, 100);
                        break;
                    case 1:
                        imageView.setImageAlpha(128);
                        color = ColorUtils.setAlphaComponent(color, 100);
                        enabled = false;
                        break;
                    default:
                        color = 0;
                        enabled = false;
                        break;
                }
                TextView textView = categoryViewHolder.subtitleView;
                textView.setEnabled(enabled);
                TextView textView2 = categoryViewHolder.titleView;
                textView2.setEnabled(enabled);
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Shape 1 is GradientDrawable.OVAL, so the container gets a round fill in the tag
                // color, or a transparent one when color is 0.
                gradientDrawable.setShape(1);
                gradientDrawable.setColor(color);
                FrameLayout frameLayout = categoryViewHolder.container;
                frameLayout.setBackground(gradientDrawable);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // Holder fields are filled here from the inflated views, so onBindViewHolder uses them
        // without further lookups.
        switch (this.viewType) {
            case 0:
                Context context = this.context;
                LayoutInflater from = LayoutInflater.from(context);
                RecyclerView.ViewHolder holder;
                // itemViewType comes from getItemViewType: 1 for wallet rows, anything else
                // (position 0) for the action row.
                if (itemViewType == 1) {
                    View inflate = from.inflate(2131492978, viewGroup, false);
                    InfoViewHolder infoViewHolder = new InfoViewHolder(inflate);
                    holder = infoViewHolder;
                    infoViewHolder.title = (TextView) inflate.findViewById(2131297056);
                    infoViewHolder.subtitle = (TextView) inflate.findViewById(2131297057);
                    infoViewHolder.icon = (ImageView) inflate.findViewById(2131296592);
                    infoViewHolder.button = (MyMaterialButton) inflate.findViewById(2131296672);
                } else {
                    View inflate2 = from.inflate(2131492905, viewGroup, false);
                    ActionViewHolder actionViewHolder = new ActionViewHolder(inflate2);
                    holder = actionViewHolder;
                    actionViewHolder.button = (MyMaterialButton) inflate2.findViewById(2131296670);
                    actionViewHolder.title = (TextView) inflate2.findViewById(2131297055);
                    actionViewHolder.subtitle = (TextView) inflate2.findViewById(2131297054);
                    actionViewHolder.icon = (ImageView) inflate2.findViewById(2131296591);
                }
                return holder;
            default:
                // Category mode ignores itemViewType, since getItemViewType returns the default
                // for it.
                View inflate3 = LayoutInflater.from(this.context).inflate(2131492980, viewGroup, false);
                CategoryViewHolder categoryViewHolder = new CategoryViewHolder(inflate3);
                categoryViewHolder.titleView = (TextView) inflate3.findViewById(2131297037);
                categoryViewHolder.subtitleView = (TextView) inflate3.findViewById(2131297036);
                categoryViewHolder.iconView = (ImageView) inflate3.findViewById(2131296586);
                categoryViewHolder.container = (FrameLayout) inflate3.findViewById(2131296542);
                return categoryViewHolder;
        }
    }
}
