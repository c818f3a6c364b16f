/*
 * Binds a mixed list of account rows and summary headers to a RecyclerView, using each item's
 * getType as its view type. onCreateViewHolder inflates the matching layout and caches its views
 * in a holder. onBindViewHolder fills those views, colours amounts by sign and, for accounts with
 * a positive goal, drives a progress bar. The context must implement Marker. After every bind the
 * adapter casts it to MainActivity to hide its loading indicator, so a context that is not that
 * activity fails at bind time.
 */
package app.list;

import app.budget.ui.ClickHandler;
import app.card.CardContainer;
import app.content.ColorResolver;
import app.graphics.Colors;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.Marker;
import com.dalvavo.kakebo2.util.MyMaterialButton;

import app.model.Tag;
import app.recycler.ItemAdapter;
import app.recycler.ItemHolder;
import app.viewmodel.ContiViewModel;

import java.util.ArrayList;

public final class ContoAdapter extends ItemAdapter {
    /**
     * Shared with ItemClickListener, which reads the account at the clicked position from this
     * list.
     */
    public final ArrayList items;
    public final Context context;
    /**
     * This is the context cast to Marker; a context that does not implement Marker throws
     * ClassCastException in the constructor.
     */
    public final Marker actionListener;
    /**
     * Computed once from a colour resource through Colors.withAlpha with 50, and used as the
     * unreached colour of every bar.
     */
    public final int progressColor;
    /**
     * Replaced by a new ContiViewModel each time a holder is created.
     */
    public ContiViewModel viewModel;

    public ContoAdapter(final Context context, final ArrayList items) {
        this.context = context;
        this.items = items;
        this.actionListener = (Marker)context;
        this.progressColor = Colors.withAlpha(ColorResolver.getColor(context, 2131100453), 50);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(final int position) {
        // Type 0 is a ContoItem and type 1 a SummaryItem; an item of any other type gets no
        // binding at all.
        return ((Item)this.items.get(position)).getType();
    }

    @Override
    public final void onBindViewHolder(final ItemHolder holder, final int position) {
        // Both cases cast the item and the holder for their type, so the item at a position must
        // match the holder created for its type.
        switch (this.getItemViewType(position)) {
            case 1: {
                final SummaryItem summaryItem = (SummaryItem)this.items.get(position);
                final HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
                headerViewHolder.titleView.setText(summaryItem.title);
                headerViewHolder.valueView.setText(summaryItem.subtitle);
                // Positive amounts use the primary tint, negative ones the secondary tint, and
                // exactly 0.0 the primary text colour; for example, -12.5 is shown in the
                // secondary tint.
                headerViewHolder.valueView.setTextColor(summaryItem.amount > 0.0 ? KakeboUtils.getThemeTintPrimary(this.context) : (summaryItem.amount < 0.0 ? KakeboUtils.getThemeTintSecondary(this.context) : KakeboUtils.getPrimaryTextColor(this.context)));
                break;
            }
            case 0: {
                final ContoItem contoItem = (ContoItem)this.items.get(position);
                double doubleValue;
                // Without a currency the grand total is shown; with one, the converted total plus
                // conto.variazioneSaldo2.
                if (contoItem.conto.currency == null) {
                    doubleValue = contoItem.grandTotal();
                }
                else {
                    doubleValue = contoItem.convertedTotal() + contoItem.conto.variazioneSaldo2;
                }
                // This same value drives the displayed amount, its colour and the goal progress
                // below.
                final String currency = KakeboUtils.formatCurrency(this.context, doubleValue, contoItem.conto.currency);
                final ContoViewHolder contoViewHolder = (ContoViewHolder)holder;
                contoViewHolder.titleView.setText(contoItem.conto.title);
                contoViewHolder.amountView.setText(currency);
                contoViewHolder.amountView.setTextColor((doubleValue > 0.0) ? KakeboUtils.getThemeTintPrimary(this.context) : ((doubleValue < 0.0) ? KakeboUtils.getThemeTintSecondary(this.context) : KakeboUtils.getPrimaryTextColor(this.context)));
                final Tag tag = contoItem.conto.tag;
                contoViewHolder.actionButton.applyTag(true, tag);
                int n2;
                // Theme mode 0 selects one pair of icon colours and any other mode a second pair.
                // isDefault picks within the pair, giving four possible tints.
                if (KakeboUtils.getThemeMode(this.context) == 0) {
                    if (contoItem.conto.isDefault) {
                        n2 = ColorResolver.getColor(this.context, 2131099740);
                    }
                    else {
                        n2 = ColorResolver.getColor(this.context, 2131099739);
                    }
                }
                else if (contoItem.conto.isDefault) {
                    n2 = ColorResolver.getColor(this.context, 2131100553);
                }
                else {
                    n2 = ColorResolver.getColor(this.context, 2131100552);
                }
                contoViewHolder.iconView.setColorFilter(n2);
                // The position is captured at bind time, so a click reads whatever item sits at
                // that index when it fires.
                contoViewHolder.rowView.setOnClickListener(new ItemClickListener(this, position, 0));
                // The icon gets its own ClickHandler, built with mode 4 and this row's item.
                contoViewHolder.iconView.setOnClickListener(new ClickHandler(this, 4, contoItem));
                int visibility;
                // 0 and 8 are View.VISIBLE and View.GONE, so the empty icon shows only when
                // hideEmpty is set.
                if (contoItem.conto.hideEmpty) {
                    visibility = 0;
                }
                else {
                    visibility = 8;
                }
                contoViewHolder.emptyIcon.setVisibility(visibility);
                // The flag icon marks accounts that are left out of the balance, where
                // includiInSaldo is false.
                if (!contoItem.conto.includiInSaldo) {
                    contoViewHolder.flagView.setVisibility(View.VISIBLE);
                }
                else {
                    contoViewHolder.flagView.setVisibility(View.GONE);
                }
                // A positive obiettivo shows the progress bar; zero or negative hides the bar, the
                // percent text and the status icon.
                if (contoItem.conto.obiettivo > 0.0) {
                    contoViewHolder.progressBar.setVisibility(View.VISIBLE);
                    contoViewHolder.percentText.setVisibility(View.GONE);
                    double totalProgress;
                    // Below the obiettivo, progress is total / obiettivo * 100, floored at 0 and truncated
                    // by the int cast: total 30 with obiettivo 120 gives 25; total -10 gives 0.
                    if (contoItem.conto.obiettivo > doubleValue) {
                        contoViewHolder.statusIcon.setVisibility(View.GONE);
                        contoViewHolder.percentText.setVisibility(View.VISIBLE);
                        totalProgress = doubleValue / contoItem.conto.obiettivo * 100.0;
                        if (totalProgress < 0.0) {
                            totalProgress = 0.0;
                        }
                        // percentText shows the obiettivo itself as a currency amount, not the
                        // percentage.
                        contoViewHolder.percentText.setText(KakeboUtils.formatCurrency(this.context, contoItem.conto.obiettivo, contoItem.conto.currency));
                    }
                    else {
                        // At or above the obiettivo the bar is full and the status icon replaces the
                        // percent text.
                        totalProgress = 100.0;
                        contoViewHolder.statusIcon.setVisibility(View.VISIBLE);
                        contoViewHolder.percentText.setVisibility(View.GONE);
                    }
                    // conto.tag must be non-null whenever obiettivo is positive.
                    final int color = contoItem.conto.tag.color;
                    // The int cast truncates, so 99.9 becomes 99; since this branch only runs
                    // below the goal, the bar reads 100 only in the at-or-above case.
                    contoViewHolder.progressBar.setProgress((int)totalProgress);
                    // The tag colour drives both the progress text and the reached part of the
                    // bar.
                    contoViewHolder.progressBar.setProgressTextColor(color);
                    contoViewHolder.progressBar.setReachedBarColor(color);
                    contoViewHolder.progressBar.setUnreachedBarColor(this.progressColor);
                }
                else {
                    // All three goal views are hidden explicitly, because a recycled holder may
                    // still show them from an earlier account.
                    contoViewHolder.progressBar.setVisibility(View.GONE);
                    contoViewHolder.percentText.setVisibility(View.GONE);
                    contoViewHolder.statusIcon.setVisibility(View.GONE);
                }
                break;
            }
        }

        ((MainActivity)actionListener).hideLoading();
    }

    @Override
    public final ItemHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // A new view model is created on every call from the context's Application, so the context
        // must be an Activity.
        this.viewModel = new ContiViewModel(((Activity)this.context).getApplication());
        final LayoutInflater from = LayoutInflater.from(this.context);
        switch (n) {
            // Type 1 gets the header layout; every other type, including unknown ones, falls
            // through to the account row layout.
            case 1: {
                final View inflate = from.inflate(2131492983, viewGroup, false);
                final HeaderViewHolder headerViewHolder = new HeaderViewHolder(inflate);
                headerViewHolder.titleView = (TextView)inflate.findViewById(2131297119);
                headerViewHolder.valueView = (TextView)inflate.findViewById(2131297120);
                return headerViewHolder;
            }
            default: {
                // Each account row view is looked up once here and kept in the holder for later
                // binds.
                final View inflate2 = from.inflate(2131492982, viewGroup, false);
                final ContoViewHolder contoViewHolder = new ContoViewHolder(inflate2);
                contoViewHolder.actionButton = (MyMaterialButton)inflate2.findViewById(2131296674);
                contoViewHolder.titleView = (TextView)inflate2.findViewById(2131297060);
                contoViewHolder.amountView = (TextView)inflate2.findViewById(2131297062);
                contoViewHolder.iconView = (ImageView)inflate2.findViewById(2131296595);
                contoViewHolder.emptyIcon = (ImageView)inflate2.findViewById(2131296594);
                contoViewHolder.rowView = (CardContainer)inflate2.findViewById(2131296407);
                contoViewHolder.flagView = (ImageView)inflate2.findViewById(2131296593);
                contoViewHolder.progressBar = (NumberProgressBar)inflate2.findViewById(2131296821);
                contoViewHolder.percentText = (TextView)inflate2.findViewById(2131297061);
                contoViewHolder.statusIcon = (ImageView)inflate2.findViewById(2131296607);
                return contoViewHolder;
            }
        }
    }
}
