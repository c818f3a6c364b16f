/*
 * Fills the grid of one summary page from its SummaryPage state. It uses compactRows or rows
 * depending on compactLayout, and each row's type selects the card. Type 1 cards show an account
 * total, its variance against a budget, an enabled look that depends on periodPosition, a lock
 * icon, and a shake animation while the page is expanded. Type 3 styles a pie chart with two-line
 * centre text; type 4 delegates chart setup to the state; type 2 shows an add button. Five quick
 * taps on the type-3 chart toggle the display preference, using counters kept on this adapter.
 */
package app.budget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import app.model.Budget;

import app.ui.listeners.ClickDispatcher;
import app.budget.ui.ClickHandler;

import java.util.List;

import app.menu.MenuClickListener;
import app.util.StringConcat;

import app.recycler.RowHolder;
import androidx.recyclerview.widget.RecyclerView;

public final class SummaryAdapter extends RecyclerView.Adapter<RowHolder> implements OnChartGestureListener {

    public final Context context;
    public final SummaryPage state;
    /**
     * Stored as an adapter, so the constructor throws unless the listener is also a RecyclerView
     * adapter.
     */
    public final RecyclerView.Adapter<?> parent;
    /**
     * Read once from preferences, default true. It gates variance display and the add-button
     * label.
     */
    public final boolean budgetEnabled;
    public long lastTapTime = 0L;
    public int tapCount = 0;
    public boolean oldDisplay = false;
    /**
     * One animation instance is shared by every card of this adapter, so all shaking cards move
     * together.
     */
    public final AnimationSet shakeAnimation;

    public SummaryAdapter(Context context, SummaryPage state, MenuClickListener parent) {
        this.context = context;
        this.state = state;
        // The parent must also be a RecyclerView adapter, or this cast throws ClassCastException.
        this.parent = (RecyclerView.Adapter<?>) parent;

        SharedPreferences appPrefs = KakeboUtils.getAppPreferences(context);
        oldDisplay = appPrefs.getBoolean("IS_VECCHIO_DISPLAY", false);

        SharedPreferences prefs = context.getSharedPreferences(
                "com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE);
        budgetEnabled = prefs.getBoolean("PREFERENZA_ATTIVA_GESTIONE_BUDGET", true);

        shakeAnimation = new AnimationSet(true);
        // Moves 5 px on x and y and back, with each half lasting 50 ms, repeating until cleared.
        Animation translate = new TranslateAnimation(0, 5, 0, 5);
        translate.setDuration(50);
        translate.setInterpolator(new AccelerateInterpolator());
        translate.setRepeatMode(Animation.REVERSE);
        translate.setRepeatCount(Animation.INFINITE);

        // Rocks the card up to 5 degrees around its centre with the same timing.
        Animation rotate = new RotateAnimation(0, 5,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(50);
        rotate.setInterpolator(new AccelerateInterpolator());
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setRepeatCount(Animation.INFINITE);

        shakeAnimation.addAnimation(translate);
        shakeAnimation.addAnimation(rotate);
    }

    /**
     * Same five-tap rule as SectionHolder, but counted on this adapter. This adapter is recreated
     * on each page bind, which starts the count afresh.
     */
    @Override
    public void onChartSingleTapped(MotionEvent me) {

        long now = System.currentTimeMillis();

        if ((now - lastTapTime) < 1000) {
            tapCount++;
        } else {
            tapCount = 1;
        }

        lastTapTime = now;

        if (tapCount == 5) {

            oldDisplay = !oldDisplay;

            SharedPreferences appPrefs = KakeboUtils.getAppPreferences(context);

            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putBoolean("IS_VECCHIO_DISPLAY", oldDisplay);
            editor.apply();

            KakeboUtils.restartToMain(context);
        }
    }

    @Override
    public int getItemCount() {
        // The same list choice is repeated in getItemViewType and onBindViewHolder, so the three
        // stay consistent.
        List<RowType> rows = state.compactLayout ? state.compactRows : state.rows;
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        List<RowType> rows = state.compactLayout ? state.compactRows : state.rows;
        return rows.get(position).getType();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // Type 2 gets the add-button card, types 3 and 4 the chart card, and every other type the
        // detail card.
        if (viewType == 2) {

            view = inflater.inflate(R.layout.item_addbutton_card, parent, false);
            AddButtonViewHolder holder = new AddButtonViewHolder(view);
            holder.addButton = view.findViewById(R.id.addButton);
            holder.labelView = view.findViewById(R.id.budgetLabelView);
            return holder;
        }

        if (viewType == 4) {

            view = inflater.inflate(R.layout.item_chart_card, parent, false);
            ChartViewHolder holder = new ChartViewHolder(view);
            holder.chart = view.findViewById(R.id.chart);

            return holder;
        }

        if (viewType == 3) {

            view = inflater.inflate(R.layout.item_chart_card, parent, false);
            ChartViewHolder holder = new ChartViewHolder(view);
            holder.chart = view.findViewById(R.id.chart);
            return holder;
        }


        view = inflater.inflate(R.layout.item_dettaglio_card, parent, false);
        TotalViewHolder holder = new TotalViewHolder(view);
        holder.row = view.findViewById(R.id.rowFrameLayout);
        holder.labelView = view.findViewById(R.id.labelView);
        holder.valueView = view.findViewById(R.id.valueView);
        holder.iconView = view.findViewById(R.id.iconView);
        holder.actionButton = view.findViewById(R.id.actionImageButton);
        holder.cardLayout = view.findViewById(R.id.cardLayout);
        holder.varianceView = view.findViewById(R.id.varianceView);

        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 1: {

                TotalViewHolder h = (TotalViewHolder) holder;
                List<RowType> rows = state.compactLayout ? state.compactRows : state.rows;
                // Rows with type 1 must be DataRow instances, or this cast throws.
                DataRow row = (DataRow) rows.get(position);

                double amount = row.getAmount();
                // Amounts of movement type 0 are shown with the sign flipped, for example -30 as
                // 30. The zero check keeps 0 from turning into -0.0.
                if (row.account.tipoMovimento == 0) {
                    amount = amount != 0 ? amount * -1 : amount;
                }

                // INVISIBLE rather than GONE keeps the cell's space in the grid while hiding rows
                // whose account id is 0.
                if (row.account.id == 0) {
                    h.row.setVisibility(View.INVISIBLE);
                } else {
                    h.row.setVisibility(View.VISIBLE);
                }

                Budget budget = row.budget;
                boolean enabled = false;

                // Variance is computed only with budget management on, period.intervalType equal to 2 and a
                // budget on the row. Otherwise the view is removed from layout.
                if (budgetEnabled && state.period.intervalType == 2) {

                    if (budget != null) {
                        // With movementType 0 the amount is negated before subtracting. A budget of 100
                        // against a stored -30 gives 70, the same as 100 against 30 otherwise.
                        double varianza = state.period.movementType == 0 ? budget.amount - (row.getAmount() * -1) : budget.amount - row.getAmount();
                        // Gets the page's period position, the variance, the movement type and
                        // whether the row is disabled.
                        h.varianceView.setVariance(state.periodPosition, varianza, state.period.movementType, row.isDisabled());
                    } else {
                        // A recycled card must not keep another row's variance.
                        h.varianceView.setVisibility(View.GONE);
                    }
                } else {
                    h.varianceView.setVisibility(View.GONE);
                }


                // Position -1 enables a card only for a nonzero amount. Position 0 disables
                // disabled rows, and otherwise requires a nonzero amount only when the period has
                // movements. Position 1 always disables the card. Other values leave the views as
                // they were and only the label falls to disabled.
                switch (state.periodPosition) {
                    case -1: {

                        if (Math.abs(amount) > 0) {
                            enabled = true;
                            h.varianceView.setEnabled(enabled);
                            h.valueView.setEnabled(enabled);
                        } else {
                            enabled = false;
                            h.varianceView.setEnabled(enabled);
                            h.valueView.setEnabled(enabled);
                        }

                        break;
                    }
                    case 0: {

                        if (row.isDisabled()) {
                            enabled = false;
                            h.varianceView.setEnabled(enabled);
                            h.valueView.setEnabled(enabled);
                        } else {

                            if (state.period.elements.hasElements()) {
                                if (Math.abs(amount) > 0) {
                                    enabled = true;
                                    h.varianceView.setEnabled(enabled);
                                    h.valueView.setEnabled(enabled);
                                } else {
                                    enabled = false;
                                    h.varianceView.setEnabled(enabled);
                                    h.valueView.setEnabled(enabled);
                                }
                            } else {

                                // A period with no movements at all enables every row, zero
                                // amounts included.
                                enabled = true;
                                h.varianceView.setEnabled(enabled);
                                h.valueView.setEnabled(enabled);
                            }
                        }
                        break;
                    }

                    case 1:
                        h.varianceView.setEnabled(false);
                        h.valueView.setEnabled(false);
                        break;
                }

                // Without a budget the variance view is disabled, whatever the case above set.
                if (budget == null) {
                    h.varianceView.setEnabled(false);
                }

                // The label, tag button and lock icon all follow the same enabled result.
                h.labelView.setEnabled(enabled);
                h.actionButton.applyTag(enabled, row.account.tag);
                h.labelView.setText(row.account.name);
                h.valueView.setText(KakeboUtils.formatCurrency(context, amount, null));
                // Each bind gives the button a new unique id, as recycled cards share one layout.
                h.actionButton.setId(View.generateViewId());
                // ClickHandler with code 1 gets this adapter and the row.
                h.actionButton.setOnClickListener(new ClickHandler(this, 1, row));
                h.actionButton.setOnLongClickListener(new NoOpLongClickListener());
                // The lock icon appears only on locked accounts, and its image depends on enabled.
                if (row.account.locked) {
                    if (enabled) {
                        h.iconView.setImageResource(2131689478);
                    } else {
                        h.iconView.setImageResource(2131689477);
                    }
                    h.iconView.setVisibility(View.VISIBLE);
                } else {
                    h.iconView.setVisibility(View.GONE);
                }

                // A recycled card that was shaking stops once the page is no longer expanded.
                if (state.expanded) {
                    h.cardLayout.startAnimation(shakeAnimation);
                } else {
                    h.cardLayout.clearAnimation();
                }

                break;
            }
            case 3: {
                ChartViewHolder h = (ChartViewHolder) holder;
                PieChart chart = h.chart;
                chart.setTouchEnabled(true);
                chart.setClickable(true);
                chart.setDrawHoleEnabled(true);
                chart.setTransparentCircleAlpha(110);
                // A hole of 84% of the radius leaves a thin ring and room for the centre text.
                chart.setHoleRadius(84f);
                chart.setTransparentCircleRadius(84f);
                // Colour 0 has zero alpha, so the hole is transparent.
                chart.setHoleColor(0);
                chart.setUsePercentValues(false);
                chart.getDescription().setEnabled(false);
                chart.setHighlightPerTapEnabled(false);
                chart.setDragDecelerationFrictionCoef(0.95f);
                chart.setDrawCenterText(true);
                chart.setRotationAngle(0f);
                chart.setDrawSliceText(false);

                // Animazione della fase Y con durata zero
                // A zero-length phaseY run from 0 to 1 puts the chart straight at full phase, so
                // the slices appear without an entry animation.
                chart.animateY(0);

                chart.getLegend().setEnabled(false);
                chart.setEntryLabelTextSize(12f);
                chart.setDrawEntryLabels(false);
                chart.setRotationEnabled(false);
                // Data is set after styling, so these settings apply to it.
                state.setPieChartData(chart, context);

                double income = state.oneSum;
                double expenses = state.zeroSum;
                String incomeText = KakeboUtils.formatCurrency(context, income, null);
                // Expenses are shown positive, for example zeroSum -120 as 120.
                if (expenses != 0) {
                    expenses *= -1;
                }
                String expensesText = KakeboUtils.formatCurrency(context, expenses, null);

                ColorStateList expenseColors = KakeboUtils.getThemeTintSecondary(context);
                ColorStateList incomeColors = KakeboUtils.getThemeTintPrimary(context);
                int expenseColor = expenseColors.getDefaultColor();
                int incomeColor = incomeColors.getDefaultColor();
                // A negated state attribute asks the colour lists for their not-enabled colour.
                int[] disabledState = {-android.R.attr.state_enabled};

                // Position -1 greys a total that is zero, position 0 greys a type that
                // isFilteredOut reports, and position 1 greys both.
                switch (state.periodPosition) {
                    case -1:
                        expenseColor = expenses != 0 ? expenseColors.getDefaultColor()
                                : expenseColors.getColorForState(disabledState, expenseColors.getDefaultColor());
                        incomeColor = income != 0 ? incomeColors.getDefaultColor()
                                : incomeColors.getColorForState(disabledState, expenseColors.getDefaultColor());
                        break;
                    case 0:
                        expenseColor = state.isFilteredOut(0)
                                ? expenseColors.getColorForState(disabledState, expenseColors.getDefaultColor())
                                : expenseColors.getDefaultColor();
                        incomeColor = state.isFilteredOut(1)
                                ? incomeColors.getColorForState(disabledState, expenseColors.getDefaultColor())
                                : incomeColors.getDefaultColor();
                        break;
                    case 1:
                        expenseColor = expenseColors.getColorForState(disabledState, expenseColors.getDefaultColor());
                        incomeColor = incomeColors.getColorForState(disabledState, expenseColors.getDefaultColor());
                        break;
                }

                // Testo centrale: titolo e importo su due righe
                SpannableString centerText;
                // Movement type 0 centres the expenses total; any other type centres the income
                // total.
                if (state.period.movementType == 0) {
                    String title = context.getResources().getString(2131886569);
                    String text = StringConcat.concat(title, "\n", expensesText);
                    centerText = new SpannableString(text);
                    // The title is 1.3x and the rest 1.7x. The end index title.length() + 1 +
                    // amount length covers the newline and the amount, for example 5 + 1 + 7 = 13
                    // for a 5-character title.
                    centerText.setSpan(new RelativeSizeSpan(1.3f), 0, title.length(), 0);
                    centerText.setSpan(new RelativeSizeSpan(1.7f), title.length(),
                            expensesText.length() + title.length() + 1, 0);
                    centerText.setSpan(new ForegroundColorSpan(expenseColor), 0, title.length(), 0);
                    centerText.setSpan(new ForegroundColorSpan(expenseColor), title.length(),
                            expensesText.length() + title.length() + 1, 0);
                } else {
                    String title = context.getResources().getString(2131886266);
                    String text = StringConcat.concat(title, "\n", incomeText);
                    centerText = new SpannableString(text);
                    centerText.setSpan(new RelativeSizeSpan(1.3f), 0, title.length(), 0);
                    centerText.setSpan(new RelativeSizeSpan(1.7f), title.length(),
                            incomeText.length() + title.length() + 1, 0);
                    centerText.setSpan(new ForegroundColorSpan(incomeColor), 0, title.length(), 0);
                    centerText.setSpan(new ForegroundColorSpan(incomeColor), title.length(),
                            incomeText.length() + title.length() + 1, 0);
                }
                chart.setCenterText(centerText);
                // Taps on this chart go to this adapter's five-tap handler.
                chart.setOnChartGestureListener(this);
                break;
            }
            case 4: {
                ChartViewHolder h = (ChartViewHolder) holder;
                state.setupPieChart(h.chart, context);
                break;
            }
            case 2: {

                AddButtonViewHolder h = (AddButtonViewHolder) holder;

                // Click sul bottone
                h.addButton.setOnClickListener(new ClickDispatcher(5, this));

                // Mostra o nasconde il testo in base alle preferenze

                int visibility = budgetEnabled ? View.VISIBLE : View.GONE;

                // The label shows only while budget management is on.
                h.labelView.setVisibility(visibility);
            }
        }
    }
}
