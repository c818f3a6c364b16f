/*
 * Builds, for each adapter position, a PeriodSummary of one month's budgets and binds it to a card
 * with two nested lists, budget and spent totals, a variance view and a progress bar. On the first
 * bind of a position, onBindViewHolder writes the position into the shared period's offset,
 * reloads its dates, and takes a duplicate as that month. It then gathers matching budgets into
 * Envelopes and budget-less wallets into subtotals, and caches the summary by position. Later
 * binds reuse the cached summary and only redo the views, creating fresh nested adapters each
 * time. getItemCount reports Integer.MAX_VALUE, and the context must be both a Marker and a
 * MainActivity.
 */
package app.budget.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.Marker;
import com.dalvavo.kakebo2.util.MonthlyPeriod;

import app.color.ColorHelper;
import app.model.Account;
import app.model.Budget;
import app.model.Tag;
import app.model.Envelope;
import app.model.Wallet;
import app.recycler.RowAdapter;
import app.recycler.RowHolder;
import app.recycler.SpacingItemDecoration;
import app.resources.ColorResolver;
import app.sort.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class BudgetAdapter extends RowAdapter {


    /**
     * Wallet objects; each bind casts every element to Wallet and works only on item.clone(), not
     * on the list elements themselves.
     */
    public final List items;
    public final MonthlyPeriod period;
    public final Context context;
    /**
     * Same object as context, cast to Marker in the constructor and to MainActivity at the end of
     * each bind to call hideLoading; a context that is not both fails with ClassCastException.
     */
    public final Marker listener;
    /**
     * Maps the Integer position to the PeriodSummary built for it. Entries are only ever added in
     * this file, so a later bind of the same position reuses the first summary even if items or
     * the sort settings have changed since.
     */
    public final HashMap cache = new HashMap();

    /**
     * Sort field and direction are read once from preferences and handed to every new
     * PeriodSummary; summaries already in cache keep the values they were built with.
     */
    public int sortField;
    public int sortDirection;


    // constructor
    public BudgetAdapter(Context context, MonthlyPeriod filter, List items) {
        this.context = context;
        this.items = items;
        // onBindViewHolder sets index on this object and calls loadDates on it, so it holds the
        // result of duplicate rather than the filter passed in.
        this.period = filter.duplicate();
        this.listener = (Marker) context;

        // Both values come from the named private preferences file; a missing key gives field 2
        // and direction 0.
        this.sortField = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).getInt("BUDGET_ORDINAMENTO_CAMPO", 2);
        this.sortDirection = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).getInt("BUDGET_ORDINAMENTO_DIREZIONE", 0);
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // subviews are looked up once here and reused by every later bind of this holder.
        View itemView = LayoutInflater.from(context).inflate(R.layout.cell_summary_adapter, parent, false);
        GroupViewHolder holder = new GroupViewHolder(itemView);
        holder.topRecycler = itemView.findViewById(R.id.recyclerViewMain);
        holder.bottomRecycler = itemView.findViewById(R.id.recyclerViewSubtotal);
        holder.titleView = itemView.findViewById(R.id.titleTextView);
        holder.subtitleView = itemView.findViewById(R.id.subtitleTextView);
        holder.varianceView = itemView.findViewById(R.id.varianceTextView);
        holder.leftView = itemView.findViewById(R.id.leftTextView);
        holder.rightView = itemView.findViewById(R.id.rightTextView);
        holder.card = itemView.findViewById(R.id.my_material_card);
        holder.progressBar = itemView.findViewById(R.id.progressBar);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RowHolder holder1, int position) {
        GroupViewHolder holder = (GroupViewHolder) holder1;
        // position is autoboxed to Integer for the lookup, matching the key used by cache.put at
        // the end of the build; null means this position has never been built.
        PeriodSummary model = (PeriodSummary) cache.get(position);
        holder.model = model;

        // The rest of this method reads movementType from this shared period, not from the month
        // copy.
        MonthlyPeriod filter = this.period;

        if (model == null) {
            // Mutates the shared period for this position; month is duplicated right after so the
            // summary keeps its own dates when the next uncached bind moves the period again.
            filter.offset = position;
            filter.loadDates(context);

            // copy period
            MonthlyPeriod month = filter.duplicate();

            // new model
            model = new PeriodSummary(month, items, sortField, sortDirection);

            // holder.model must point at the new summary here: the unassigned wallet below is
            // inserted through holder.model.subtotals and the cache stores holder.model.
            holder.model = model;

            // current calendar day
            Date today = KakeboUtils.getTodayEnd();

            // status
            if (today.after(month.endDate)) {
                // Status code: -1 when the end of today is after endDate. Because that test
                // already takes every later day, the next branch only matches a today before
                // startDate (1), and 0 means today lies within the month, both bounds included.
                // For a March month, any day in April gives -1 and any day in February gives 1.
                model.count = -1;
            } else if (today.compareTo(month.startDate) < 0 || today.compareTo(month.endDate) > 0) {
                model.count = 1;
            } else {
                model.count = 0;
            }

            // init
            model.groups = new ArrayList();
            // These two sums cover budgets of every type. Groups and totalAmount below cover only
            // month.movementType.
            model.totalIncome = 0;
            model.totalExpense = 0;

            // iterate
            for (int i = 0; i < items.size(); i++) {

                // source
                Wallet item = (Wallet) items.get(i);

                // copy
                Wallet wallet = item.clone();

                // iterate budgets
                for (Budget budget : (ArrayList<Budget>) wallet.budgets) {

                    // check dates
                    boolean startsOk = budget.startDate.compareTo(month.startDate) == 0;
                    // A budget joins the month only when both its dates equal the month's bounds
                    // exactly; a budget running from 1 February to 31 March is skipped for March.
                    boolean endsOk = budget.endDate.compareTo(month.endDate) == 0;

                    // check dates
                    if (startsOk && endsOk) {

                        // search type
                        if (wallet.account.tipoMovimento == month.movementType) {

                            // new item
                            Envelope envelope = new Envelope();
                            // Only wallets whose account type equals month.movementType become
                            // envelopes; the income and expense sums below still count every
                            // exact-match budget.
                            envelope.budget = budget;
                            envelope.account = wallet.account;
                            envelope.entries = model.filterEntries(wallet);

                            // set
                            model.groups.add(envelope);

                        }

                        // calculate sum of budgets
                        if (wallet.account.tipoMovimento == 0) {
                            // tipoMovimento 0 counts as income and every other type as expense.
                            model.totalIncome += budget.amount;
                        } else {
                            // Example: exact-match budgets of 300 on a type-0 account and 200 on a
                            // type-1 account give totalIncome 300 and totalExpense 200, whatever
                            // month.movementType is.
                            model.totalExpense += budget.amount;
                        }

                    }
                }
            }

            // sort groups
            PeriodSummary.sortList(model.groups, model.from, model.to);


            // init
            model.subtotals = new ArrayList();

            // iterate
            for (int i = 0; i < items.size(); i++) {

                // source
                Wallet item = (Wallet) items.get(i);

                // copy
                Wallet wallet = item.clone();

                // no budget inside the period yet
                boolean todo = true;

                // iterate
                for (Budget budget : (ArrayList<Budget>) wallet.budgets) {

                    // compare dates
                    boolean contained1 = budget.startDate.compareTo(month.startDate) >= 0;
                    // Here the test is containment, not equality: a wallet with any budget lying
                    // wholly inside the month, an exact match included, is left out of subtotals.
                    // A budget from 1 February to 31 March is not contained in March, so that
                    // wallet can still appear.
                    boolean contained2 = budget.endDate.compareTo(month.endDate) <= 0;

                    // check
                    if (contained1 && contained2) {
                        // One contained budget is enough to exclude the wallet, so the loop stops
                        // at the first one found.
                        todo = false;
                        break;
                    }

                }

                // check type
                if (todo && wallet.account.tipoMovimento == month.movementType) {

                    // entries
                    wallet.items = model.filterEntries(wallet);

                    // add item
                    model.subtotals.add(wallet);

                }
            }

            // sort list
            Collections.sort(model.subtotals, new ComparatorSort(1, model));

            // totals
            model.totalAmount = 0;
            // Totals come from the envelopes only; subtotal wallets add nothing to totalAmount or
            // totalSpent, so the bar and the variance reflect budgeted accounts alone.
            model.totalSpent = 0;

            // init
            for (Envelope envelope : (ArrayList<Envelope>) model.groups) {
                // Example: envelopes with amounts 100 and 50 whose total() values are 80 and 70
                // give totalAmount 150 and totalSpent 150.
                model.totalAmount += envelope.budget.amount;
                model.totalSpent += envelope.total();
            }

            // include unassigned
            Wallet unassigned = new Wallet();
            // A synthetic wallet with no budgets or entries, carrying only an account name, an
            // icon and a color, is inserted at index 0 after the sort so it always leads the
            // subtotal grid.
            Account category = new Account();
            Tag icon = new Tag();
            icon.color = ColorResolver.getColor(context, 2131100455);
            icon.icona = "baseline_auto_fix_high_24";
            category.name = context.getString(2131886144);
            category.tag = icon;
            unassigned.account = category;
            holder.model.subtotals.add(0, unassigned);

            // set
            cache.put(position, holder.model);

        }

        // adapter
        SummaryAdapter adapter = new SummaryAdapter(0, context, model);

        // collection
        RecyclerView recyclerView = holder.bottomRecycler;

        // properties
        recyclerView.setHasFixedSize(true);

        // layout
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // adapter
        recyclerView.setAdapter(adapter);

        // instance
        SelectionAdapter adapter2 = new SelectionAdapter(context, model);

        // collection
        RecyclerView recyclerView2 = holder.topRecycler;

        // properties
        recyclerView2.setHasFixedSize(true);

        // layout
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));

        // spacing width
        SpacingItemDecoration decoration = new SpacingItemDecoration(context);

        // add item decoration
        if (recyclerView2.getItemDecorationCount() == 0) recyclerView2.addItemDecoration(decoration);

        // adapter
        recyclerView2.setAdapter(adapter2);


        // default palette
        String rightText;
        int defaultColor;

        // movementType 1 selects the variable title and the primary tint; any other value selects
        // the fixed title and the secondary tint.
        if (filter.movementType == 1) {
            rightText = context.getString(R.string.periodo_title_type_variable);
            defaultColor = KakeboUtils.getThemeTintPrimary(context).getDefaultColor();
        } else {
            rightText = context.getString(R.string.periodo_title_type_fixed);
            defaultColor = KakeboUtils.getThemeTintSecondary(context).getDefaultColor();
        }

        // default palette
        int defaultStrokeColor = ColorHelper.withAlpha(defaultColor, 50);
        // Card stroke and background use the base color at alpha 50 and 20; defaultBackgroundColor
        // is reused below as the unreached-bar color in several status branches.
        int defaultBackgroundColor = ColorHelper.withAlpha(defaultColor, 20);

        // update
        holder.card.setStrokeColor(defaultStrokeColor);
        holder.card.setCardBackgroundColor(defaultBackgroundColor);

        // text
        holder.rightView.setText(rightText);

        // text format
        String formattedBudget = KakeboUtils.formatCurrency(context, model.totalAmount, null);
        // Both totals are formatted with the same call; which labels precede them depends on
        // whether movementType is 0.
        String formattedSpent = KakeboUtils.formatCurrency(context, model.totalSpent, null);

        // check 'type'
        if (filter.movementType == 0) {

            // text
            holder.titleView.setText(context.getString(R.string.budget_amount) + ": " + formattedBudget);
            holder.subtitleView.setText(context.getString(R.string.budget_spent) + ": " + formattedSpent);

        } else {

            // text
            holder.titleView.setText(context.getString(R.string.budget_amount2) + ": " + formattedBudget);
            holder.subtitleView.setText(context.getString(R.string.budget_spent2) + ": " + formattedSpent);

        }

        // remaining
        double amount = model.totalAmount - model.totalSpent;

        // status
        int count = model.count;

        // The remaining amount, the status code and the marked-entry flag go to the variance view
        // together with movementType.
        boolean flag = model.hasMarkedEntries();

        // update
        holder.varianceView.setVariance(count, amount, filter.movementType, flag);

        // current
        boolean enabled;
        // color2 becomes the progress bar's unreached color and color1 its reached color; enabled
        // sets the enabled state of the four text views.
        int color2;
        int color1;

        // check status
        switch (count) {

            // Past month: an overspent total turns the unreached part to the full tint, otherwise
            // to the muted background, or alpha 40 when getThemeMode is not 0, falling back to the
            // background if that call throws. The reached part is the tint at alpha 200 and the
            // texts stay enabled.
            case -1:

                if (model.totalSpent > model.totalAmount) {
                    if (filter.movementType == 0) {
                        color2 = KakeboUtils.getThemeTintSecondary(context).getDefaultColor();
                    } else {
                        color2 = KakeboUtils.getThemeTintPrimary(context).getDefaultColor();
                    }
                } else {
                    try {
                        // check mode
                        if (KakeboUtils.getThemeMode(context) == 0) {
                            color2 = defaultBackgroundColor;
                        } else {
                            color2 = ColorHelper.withAlpha(defaultColor, 40);
                        }
                    } catch (Exception e) {
                        color2 = defaultBackgroundColor;
                    }
                }

                // spent
                if (filter.movementType == 0) {
                    color1 = ColorHelper.withAlpha(KakeboUtils.getThemeTintSecondary(context).getDefaultColor(), 200);
                } else {
                    color1 = ColorHelper.withAlpha(KakeboUtils.getThemeTintPrimary(context).getDefaultColor(), 200);
                }

                // enabled
                enabled = true;
                break;

            case 0:

                // Current month without marked entries is drawn like a past month but with reached
                // alpha 190; with marked entries it switches to the muted scheme also used for
                // future months: unreached alpha 100 when overspent, reached alpha 50, texts
                // disabled.
                if (model.hasMarkedEntries() == false) {

                    if (model.totalSpent > model.totalAmount) {
                        if (filter.movementType == 0) {
                            color2 = KakeboUtils.getThemeTintSecondary(context).getDefaultColor();
                        } else {
                            color2 = KakeboUtils.getThemeTintPrimary(context).getDefaultColor();
                        }
                    } else {
                        try {
                            // check mode
                            if (KakeboUtils.getThemeMode(context) == 0) {
                                color2 = defaultBackgroundColor;
                            } else {
                                color2 = ColorHelper.withAlpha(defaultColor, 40);
                            }
                        } catch (Exception e) {
                            color2 = defaultBackgroundColor;
                        }
                    }

                    // spent
                    if (filter.movementType == 0) {
                        color1 = ColorHelper.withAlpha(KakeboUtils.getThemeTintSecondary(context).getDefaultColor(), 190);
                    } else {
                        color1 = ColorHelper.withAlpha(KakeboUtils.getThemeTintPrimary(context).getDefaultColor(), 190);
                    }

                    // enabled
                    enabled = true;

                } else {

                    if (model.totalSpent > model.totalAmount) {
                        if (filter.movementType == 0) {
                            color2 = ColorHelper.withAlpha(KakeboUtils.getThemeTintSecondary(context).getDefaultColor(), 100);
                        } else {
                            color2 = ColorHelper.withAlpha(KakeboUtils.getThemeTintPrimary(context).getDefaultColor(), 100);
                        }
                    } else {
                        try {
                            // check mode
                            if (KakeboUtils.getThemeMode(context) == 0) {
                                color2 = defaultBackgroundColor;
                            } else {
                                color2 = ColorHelper.withAlpha(defaultColor, 40);
                            }
                        } catch (Exception e) {
                            color2 = defaultBackgroundColor;
                        }
                    }

                    // spent
                    if (filter.movementType == 0) {
                        color1 = ColorHelper.withAlpha(KakeboUtils.getThemeTintSecondary(context).getDefaultColor(), 50);
                    } else {
                        color1 = ColorHelper.withAlpha(KakeboUtils.getThemeTintPrimary(context).getDefaultColor(), 50);
                    }

                    // disabled
                    enabled = false;

                }

                break;

            // Future month: always the muted scheme and disabled, regardless of marked entries.
            case 1:

                if (model.totalSpent > model.totalAmount) {
                    if (filter.movementType == 0) {
                        color2 = ColorHelper.withAlpha(KakeboUtils.getThemeTintSecondary(context).getDefaultColor(), 100);
                    } else {
                        color2 = ColorHelper.withAlpha(KakeboUtils.getThemeTintPrimary(context).getDefaultColor(), 100);
                    }
                } else {
                    try {
                        // check mode
                        if (KakeboUtils.getThemeMode(context) == 0) {
                            color2 = defaultBackgroundColor;
                        } else {
                            color2 = ColorHelper.withAlpha(defaultColor, 40);
                        }
                    } catch (Exception e) {
                        color2 = defaultBackgroundColor;
                    }
                }

                // spent
                if (filter.movementType == 0) {
                    color1 = ColorHelper.withAlpha(KakeboUtils.getThemeTintSecondary(context).getDefaultColor(), 50);
                } else {
                    color1 = ColorHelper.withAlpha(KakeboUtils.getThemeTintPrimary(context).getDefaultColor(), 50);
                }

                // disabled
                enabled = false;
                break;

            // count is set only to -1, 0 or 1 in this file; this branch keeps color1, color2 and
            // enabled assigned on every path.
            default:

                color2 = 0;
                color1 = 0;
                enabled = false;

        }

        // update
        holder.titleView.setEnabled(enabled);
        holder.subtitleView.setEnabled(enabled);
        holder.varianceView.setEnabled(enabled);
        holder.rightView.setEnabled(enabled);

        final NumberProgressBar bar = holder.progressBar;

        bar.setUnreachedBarColor(color2);

        // variance
        double tot = model.totalSpent;
        double diff = model.totalAmount;
        int progress;

        // percent
        if (tot > diff) {
            // When overspent, progress is the share of spending still within budget, with the
            // overspend truncated to an int first. Example: spent 150 against a budget of 100
            // gives (int) 50 / 150 = 0.333, times 100 cast to 33, so progress 67.
            progress = 100 - (int) (((int) (tot - diff) / tot) * 100);
        } else {
            // Example: spent 40 of 100 gives 40. With both totals 0, 0.0 / 0.0 is NaN and the int
            // cast yields 0.
            progress = (int) ((tot / diff) * 100);
        }

        // update
        bar.setProgress(progress);

        bar.setReachedBarColor(color1);

        // status
        if (model.groups.isEmpty()) {

            // set
            holder.leftView.setVisibility(View.VISIBLE);

        } else {

            // leftView is shown only when no budget matched the month exactly.
            holder.leftView.setVisibility(View.GONE);

        }

        ((MainActivity) listener).hideLoading();
    }


    @Override
    public final int getItemCount() {
        // The list has no end: every position, however large, is written to period.offset and
        // built on demand.
        return Integer.MAX_VALUE;
    }

}
