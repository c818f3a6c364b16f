/*
 * Builds and shows one report page per period offset, with no end to the list of offsets. Each
 * page gets a ReportBuilder, made the first time its position is bound and cached under that
 * position. The builder is filled with grouped movements, per-type sums, a bar series and three
 * averages. onBindViewHolder runs the whole path in order: it builds or fetches the model, updates
 * MainActivity's header for the current page, and rebuilds the filter chips and the category list.
 * It then loads the bar chart and sets the average cards. The context is cast to Marker, then to
 * MainActivity, and to ItemListener while chips are built.
 */
package app.report;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.graphics.ColorUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.Element;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.Marker;

import app.adapter.month.MovementClickListener;
import app.base.ItemListener;
import app.base.ReportBase;
import app.model.Entry;
import app.model.Portfolio;
import app.model.Tag;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The same context seen as a Marker; the bind casts it on to MainActivity to reach the header,
     * the filter offset and hideLoading.
     */
    public final Marker adapter;
    public final int textColor;
    public final DataPeriod period;
    /**
     * Maps a page position to its finished ReportBuilder. Nothing here removes entries, so a page
     * that is bound again skips loading and reuses its sums and groups.
     */
    public final HashMap cache = new HashMap();
    /**
     * Passed unchanged to every ReportBuilder this adapter creates.
     */
    public final List groups;

    public ChartAdapter(@NonNull Context context, @NonNull DataPeriod period, @NonNull List list) {
        this.context = context;
        this.period = period;
        this.groups = list;
        this.adapter = (Marker) context;
        // Resolved once from the primary text color list, and handed to each new builder.
        this.textColor = KakeboUtils.getPrimaryTextColor(context).getDefaultColor();
    }

    @Override
    public int getItemCount() {
        // The count has no practical limit, so a position works directly as the period offset:
        // position 5 loads the period five steps from offset 0.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChartHolder holder2 = (ChartHolder) holder;
        // The position is autoboxed as the key. A miss gives null, and the branch below builds the
        // model.
        holder2.model = (ReportBuilder) this.cache.get(position);
        Context context = this.context;
        if (holder2.model == null) {
            // One period object is shared by all pages. The offset must be set before loadDates, and
            // copy read after it, or the model gets a stale range.
            DataPeriod paging = this.period;
            paging.offset = position;
            paging.loadDates(context);
            ReportBuilder model = new ReportBuilder(paging.copy(), this.groups, this.textColor);
            holder2.model = model;
            // The loops below read model.portfolios only after these three calls have run in this
            // order.
            model.loadData();
            model.groupData();
            model.sortData();
            ArrayList arrayList = new ArrayList();
            // Sums are reset before accumulating and cover movements of every group, not only the
            // selected type. tipo 0 feeds zeroSum and 1 feeds oneSum. Any other value, such
            // as -1, is left out of both.
            model.oneSum = 0.0;
            model.zeroSum = 0.0;
            for (Portfolio groupItem : model.portfolios) {
                // Only groups whose account type equals period.movementType go into model.groups, as a deep
                // copy.
                if (groupItem.account.tipoMovimento == model.period.movementType) {
                    arrayList.add(groupItem);
                }
                // For example, a group holding entries (tipo 0, 12.5), (tipo 1, 40) and (tipo -1,
                // 7) adds 12.5 to zeroSum and 40 to oneSum.
                for (Entry item : groupItem.entries) {
                    int tipo = item.tipo;
                    if (tipo == 0) {
                        model.zeroSum += item.amount;
                    } else if (tipo == 1) {
                        model.oneSum += item.amount;
                    }
                }
            }
            model.groupList = new ArrayList(KakeboUtils.deepCopyGroups(arrayList));
            // Cached only after the sums and groupList are set, so a cache hit never sees a
            // half-built model.
            this.cache.put(position, holder2.model);
        }
        // The header cards over the tab show the totals of the page shown, as on the Categorie tab.
        MainActivity mainActivity = (MainActivity) this.adapter;
        // Only the page at the filter's current offset writes the header. Pages bound for other
        // offsets leave it as it is.
        if (position == mainActivity.movimentiFilter.offset) {
            mainActivity.tabHelperContiBudget.updateView(holder2.model.oneSum, holder2.model.zeroSum, holder2.model.period.movementType, false, false);
        }
        if (holder2.model.period.elements.hasElements()) {
            holder2.detailPanel.setVisibility(View.VISIBLE);
            ReportBase reportBase = holder2.model;
            if (!reportBase.period.elements.elements.isEmpty()) {
                ChipGroup chipGroup = holder2.detailChips;
                // A recycled holder still has the chips of the page it showed before, so they are
                // cleared before new ones are added.
                chipGroup.removeAllViews();
                // Fetched once and scanned once for every filter entry, so the work grows with
                // filters times movements.
                ArrayList movements = reportBase.getMovements();
                for (Map.Entry filter : (Set<Map.Entry>) reportBase.period.elements.elements.entrySet()) {
                    String key = (String) filter.getKey();
                    Element element = (Element) filter.getValue();
                    // Keys have the form "<kind>_<value>", so "0_15" counts movements of category 15
                    // Kinds 1 and 2 match sottocategoriaId and contoId. Kinds 3, 4 and 5 ignore the
                    // value and count tipo 0, 1 and -1. Any other kind shows 0. A key
                    // without "_", or with non-numeric parts, throws.
                    int j = Integer.parseInt(key.split("_")[0]);
                    int parseInt = Integer.parseInt(key.split("_")[1]);
                    // Number of movements matching this filter
                    int groupPosition;
                    if (j == 0) {
                        groupPosition = 0;
                        for (Entry groupItem : (ArrayList<Entry>) movements) {
                            if (groupItem.categoriaId == parseInt) groupPosition++;
                        }
                    } else if (j == 1) {
                        groupPosition = 0;
                        for (Entry groupItem : (ArrayList<Entry>) movements) {
                            if (groupItem.sottocategoriaId == parseInt) groupPosition++;
                        }
                    } else if (j == 2) {
                        groupPosition = 0;
                        for (Entry groupItem : (ArrayList<Entry>) movements) {
                            if (groupItem.contoId == parseInt) groupPosition++;
                        }
                    } else if (j == 3) {
                        groupPosition = 0;
                        for (Entry groupItem : (ArrayList<Entry>) movements) {
                            if (groupItem.tipo == 0) groupPosition++;
                        }
                    } else if (j == 4) {
                        groupPosition = 0;
                        for (Entry groupItem : (ArrayList<Entry>) movements) {
                            if (groupItem.tipo == 1) groupPosition++;
                        }
                    } else if (j == 5) {
                        groupPosition = 0;
                        for (Entry groupItem : (ArrayList<Entry>) movements) {
                            if (groupItem.tipo == -1) groupPosition++;
                        }
                    } else {
                        groupPosition = 0;
                    }
                    Tag tag = element.details;
                    // Inflated without a parent; the chip group supplies the layout params when
                    // addView runs.
                    Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.frament_chart_detail_chip, null);
                    chip.setText(String.format(Locale.getDefault(), "%d", groupPosition));
                    // Each chip gets a fresh id, so chips in one group never share an id.
                    chip.setId(View.generateViewId());
                    // The tag holds only the value part of the key, such as 15 for "0_15". The
                    // kind j goes to the listener instead.
                    chip.setTag(parseInt);
                    KakeboUtils.styleChipIcon(tag, context, chip);
                    ItemListener activity = (ItemListener) context;
                    // The close icon of each chip is handled by a listener that knows the model
                    // and the filter kind j.
                    MovementClickListener click = new MovementClickListener(reportBase, j, activity, 1);
                    chip.setOnCloseIconClickListener(click);
                    chipGroup.addView(chip);
                }
            }
        } else {
            holder2.detailPanel.setVisibility(View.GONE);
        }
        RecyclerView recycler = holder2.recyclerView;
        ChartHolder viewHolder2 = holder2;
        recycler.setHasFixedSize(true);
        // A new layout manager and category adapter are set on every bind, because a recycled
        // holder may still show another page's model.
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // The divider is added only when the list has none, so rebinding a recycled view does not
        // stack dividers.
        if (recycler.getItemDecorationCount() == 0) recycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        CategoryAdapter catAdapter = new CategoryAdapter(context, viewHolder2.model);
        recycler.setAdapter(catAdapter);
        // period.intervalType picks the bucket size. Values other than -1, 0, 1, 2, 3 and 5 build no
        // series here.
        switch (viewHolder2.model.period.intervalType) {
            case -1:
                Calendar startCal = Calendar.getInstance();
                startCal.setTimeInMillis(viewHolder2.model.period.startDate.getTime());

                Calendar endCal = Calendar.getInstance();
                endCal.setTimeInMillis(viewHolder2.model.period.endDate.getTime());

                // For example, 1 Jan to 31 Jan gives 30 days and a daily series, and 1 Jan to 31
                // Mar gives a monthly one. Dates from 28 Dec to 3 Jan cross a year, so they give a
                // yearly series however short the range. TimeUnit truncates to whole days.
                long duration = viewHolder2.model.period.endDate.getTime() - viewHolder2.model.period.startDate.getTime();
                long daysDifference = TimeUnit.DAYS.convert(duration, TimeUnit.MILLISECONDS);
                if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)) {
                    if (daysDifference < 32) {
                        viewHolder2.model.buildDailySeries();
                    } else {
                        viewHolder2.model.buildMonthlySeries();
                    }
                } else {
                    viewHolder2.model.buildYearlySeries();
                }
                break;
            // Type 0 uses yearly buckets, 1 monthly, and 2, 3 and 5 daily.
            case 0:
                viewHolder2.model.buildYearlySeries();
                break;
            case 1:
                viewHolder2.model.buildMonthlySeries();
                break;
            case 2:
            case 3:
            case 5:
                viewHolder2.model.buildDailySeries();
                break;
        }
        ArrayList tagColors = new ArrayList();
        // Colors follow the order of getSortedGroups, and only groups of the selected movement
        // type take part.
        for (Portfolio groupItem : (ArrayList<Portfolio>) viewHolder2.model.getSortedGroups()) {
            if (groupItem.account.tipoMovimento == viewHolder2.model.period.movementType) {
                tagColors.add(groupItem.account.tag.color);
            }
        }
        viewHolder2.model.pastColors = new int[tagColors.size()];
        viewHolder2.model.futureColors = new int[tagColors.size()];
        for (int k = 0; k < tagColors.size(); k++) {
            viewHolder2.model.pastColors[k] = (Integer) tagColors.get(k);
            // Future bars reuse the same tag color at alpha 100 of 255, about 39% opaque, so they
            // read as a paler copy of the past bars.
            viewHolder2.model.futureColors[k] = ColorUtils.setAlphaComponent((Integer) tagColors.get(k), 100);
        }
        BarChart barChart2 = viewHolder2.barChart;

        // The chart is static: no legend, no description, no zoom and no touch, so tap
        // highlighting never fires.
        barChart2.getLegend().setEnabled(false);
        barChart2.setScaleEnabled(false);
        barChart2.getDescription().setEnabled(false);
        // The chart library draws value labels only while fewer than 40 entries are visible.
        barChart2.setMaxVisibleValueCount(40);
        barChart2.setPinchZoom(false);
        barChart2.setDrawGridBackground(false);
        barChart2.setDrawBarShadow(false);
        barChart2.setDrawValueAboveBar(true);
        barChart2.setHighlightFullBarEnabled(true);
        barChart2.setHighlightPerTapEnabled(false);
        barChart2.setTouchEnabled(false);

        YAxis axisLeft = barChart2.getAxisLeft();
        // The axis text color is read from model.index.
        int axisColor = viewHolder2.model.index;
        axisLeft.setTextColor(axisColor);
        // Y axis values are printed with no decimal places.
        axisLeft.setValueFormatter(new DefaultAxisValueFormatter(0));
        barChart2.getAxisRight().setEnabled(false);

        XAxis labels = barChart2.getXAxis();
        labels.setTextColor(axisColor);
        labels.setLabelCount(16);

        int labelCount = viewHolder2.model.labels.size();
        // IndexAxisValueFormatter shows labelList[i] at x value i, so the series must use label
        // indices as x values. An index outside the array shows an empty label.
        String[] labelList = new String[labelCount];
        for (int k = 0; k < viewHolder2.model.labels.size(); k++) {
            labelList[k] = (String) viewHolder2.model.labels.get(k);
        }
        AxisBase labelsvar = barChart2.getXAxis();
        labelsvar.setValueFormatter(new IndexAxisValueFormatter(labelList));

        // The data set label is null, which never shows because the legend is off.
        BarDataSet pastDataSet = new BarDataSet((List) viewHolder2.model.pastSeries, null);
        int[] pastColors = viewHolder2.model.pastColors;
        // When no group matches the selected type, the color arrays are empty and the data set
        // keeps the library's default color.
        if (pastColors != null && pastColors.length > 0) {
            ArrayList colorList = new ArrayList();
            for (int color : pastColors) {
                colorList.add(Integer.valueOf(color));
            }
            pastDataSet.setColors(colorList);
        }
        BarDataSet futureDataSet = new BarDataSet((List) viewHolder2.model.futureSeries, null);
        int[] futureColors = viewHolder2.model.futureColors;
        if (futureColors != null && futureColors.length > 0) {
            ArrayList colorList = new ArrayList();
            for (int color : futureColors) {
                colorList.add(Integer.valueOf(color));
            }
            futureDataSet.setColors(colorList);
        }
        // Past entries go first and future entries second, and both share one x axis.
        ArrayList dataSets = new ArrayList();
        dataSets.add(pastDataSet);
        dataSets.add(futureDataSet);
        BarData barData = new BarData(dataSets);

        // Bar chart width
        barData.setBarWidth(0.85f);
        barChart2.setData(barData);
        // Fitting pads the x axis by half a bar width, so the first and last bars are not cut off.
        barChart2.setFitBars(true);
        barChart2.invalidate();

        // Averages of the selected type's sum over the period
        int type = viewHolder2.model.period.movementType;
        double sum;
        // A movement type other than 0 or 1 averages a sum of zero.
        if (type == 1) {
            sum = viewHolder2.model.oneSum;
        } else if (type == 0) {
            sum = viewHolder2.model.zeroSum;
        } else {
            sum = 0.0d;
        }
        switch (viewHolder2.model.period.intervalType) {
            case -1:
            case 0: {
                // The range counts inclusive days. From 1 Jan to 31 Jan is 30 days plus 1, so a
                // sum of 310 gives a daily average of 10. abs keeps reversed dates positive.
                long timeDiff = Math.abs(viewHolder2.model.period.endDate.getTime() - viewHolder2.model.period.startDate.getTime());
                viewHolder2.model.pastMax = sum / ((int) (timeDiff / 86400000L) + 1);
                viewHolder2.model.futureMax = 0.0d;
                viewHolder2.model.total = 0.0d;
                break;
            }
            case 1: {
                Calendar c = Calendar.getInstance();
                c.setTime(viewHolder2.model.period.startDate);
                // Days come from the start date's year, 365 or 366. A sum of 3650 in a 365-day
                // year gives 10 per day, 70 per week (futureMax) and about 304.17 per month
                // (total).
                viewHolder2.model.pastMax = sum / c.getActualMaximum(Calendar.DAY_OF_YEAR);
                viewHolder2.model.futureMax = viewHolder2.model.pastMax * 7.0;
                viewHolder2.model.total = sum / 12.0;
                break;
            }
            case 2: {
                Calendar c = Calendar.getInstance();
                c.setTime(viewHolder2.model.period.startDate);
                // Days come from the start date's month. A sum of 300 in a 30-day month gives 10
                // per day and 70 per week, and total keeps the whole 300.
                viewHolder2.model.pastMax = sum / c.getActualMaximum(Calendar.DAY_OF_MONTH);
                viewHolder2.model.futureMax = 7.0 * viewHolder2.model.pastMax;
                viewHolder2.model.total = sum;
                break;
            }
            case 3:
                // A sum of 70 gives 10 per day, and futureMax keeps the whole 70.
                viewHolder2.model.pastMax = sum / 7.0;
                viewHolder2.model.futureMax = sum;
                viewHolder2.model.total = 0.0d;
                break;
            case 5:
                // Type 5 shows the sum itself, with no average taken.
                viewHolder2.model.pastMax = sum;
                viewHolder2.model.futureMax = 0.0d;
                viewHolder2.model.total = 0.0d;
                break;
            default:
                viewHolder2.model.pastMax = 0.0d;
                viewHolder2.model.futureMax = 0.0d;
                viewHolder2.model.total = 0.0d;
                break;
        }
        // All three amounts are shown without sign, so a negative sum appears as a positive
        // amount.
        String pastString = KakeboUtils.formatCurrency(context, Math.abs(viewHolder2.model.pastMax), null);
        String formatCurrency2 = KakeboUtils.formatCurrency(context, Math.abs(viewHolder2.model.futureMax), null);
        String formatCurrency3 = KakeboUtils.formatCurrency(context, Math.abs(viewHolder2.model.total), null);
        viewHolder2.firstAmount.setText(pastString);
        // The tag holds the same absolute value as a Double. The color checks below read it back
        // from the tag.
        viewHolder2.firstAmount.setTag(Math.abs(viewHolder2.model.pastMax));
        viewHolder2.secondAmount.setText(formatCurrency2);
        viewHolder2.secondAmount.setTag(Math.abs(viewHolder2.model.futureMax));
        viewHolder2.thirdAmount.setText(formatCurrency3);
        viewHolder2.thirdAmount.setTag(Math.abs(viewHolder2.model.total));
        // These are the default labels; the switch below replaces some of them for certain
        // interval types.
        String string =
                context.getResources().getString(R.string.past_time) + " " + context.getResources().getString(R.string.average);
        String string2 = context.getResources().getString(R.string.in_the_future) + " " + context.getResources().getString(R.string.average);
        String str = context.getResources().getString(R.string.in_total) + " " + context.getResources().getString(R.string.average);
        context.getResources().getString(R.string.day);
        context.getResources().getString(R.string.average);
        context.getResources().getString(R.string.year);
        int firstVisibility;
        int secondVisibility;
        // firstCard and secondCard hold the second and third amounts; the first amount's card
        // always shows. Cases 2, 3 and 5 drop the word average from the label of the whole sum.
        switch (viewHolder2.model.period.intervalType) {
            case 1:
                firstVisibility = View.VISIBLE;
                secondVisibility = View.VISIBLE;
                break;
            case 2:
                str = context.getResources().getString(R.string.in_total);
                firstVisibility = View.VISIBLE;
                secondVisibility = View.VISIBLE;
                break;
            case 3:
                string2 = context.getResources().getString(R.string.in_the_future);
                firstVisibility = View.VISIBLE;
                secondVisibility = View.GONE;
                break;
            case 5:
                string = context.getResources().getString(R.string.past_time);
                firstVisibility = View.GONE;
                secondVisibility = View.GONE;
                break;
            default:
                firstVisibility = View.GONE;
                secondVisibility = View.GONE;
                break;
        }
        viewHolder2.firstCard.setVisibility(firstVisibility);
        viewHolder2.secondCard.setVisibility(secondVisibility);
        viewHolder2.firstLabel.setText(string);
        viewHolder2.secondLabel.setText(string2);
        viewHolder2.thirdLabel.setText(str);
        // Type 0 uses the secondary tint, type 1 the primary tint, and any other type the plain
        // text color.
        ColorStateList tintSecondary = viewHolder2.model.period.movementType == 0 ? KakeboUtils.getThemeTintSecondary(context) : viewHolder2.model.period.movementType == 1 ? KakeboUtils.getThemeTintPrimary(context) : KakeboUtils.getPrimaryTextColor(context);
        // A zero amount always uses the plain text color, whatever the movement type.
        if (((Double) viewHolder2.thirdAmount.getTag()).doubleValue() == 0.0d) {
            viewHolder2.thirdAmount.setTextColor(KakeboUtils.getPrimaryTextColor(context));
        } else {
            viewHolder2.thirdAmount.setTextColor(tintSecondary);
        }
        if (((Double) viewHolder2.secondAmount.getTag()).doubleValue() == 0.0d) {
            viewHolder2.secondAmount.setTextColor(KakeboUtils.getPrimaryTextColor(context));
        } else {
            viewHolder2.secondAmount.setTextColor(tintSecondary);
        }
        if (((Double) viewHolder2.firstAmount.getTag()).doubleValue() == 0.0d) {
            viewHolder2.firstAmount.setTextColor(KakeboUtils.getPrimaryTextColor(context));
        } else {
            viewHolder2.firstAmount.setTextColor(tintSecondary);
        }
        // Position -1 always enables the amounts, and 0 and 1 enable them unless the selected type
        // is excluded. Any other value leaves the enabled state a recycled holder had from its
        // last bind.
        switch (viewHolder2.model.periodPosition) {
            case 0:
            case 1:
                if (viewHolder2.model.isExcluded(viewHolder2.model.period.movementType)) {
                    viewHolder2.firstAmount.setEnabled(false);
                    viewHolder2.secondAmount.setEnabled(false);
                    viewHolder2.thirdAmount.setEnabled(false);
                } else {
                    viewHolder2.firstAmount.setEnabled(true);
                    viewHolder2.secondAmount.setEnabled(true);
                    viewHolder2.thirdAmount.setEnabled(true);
                }
                ((MainActivity) this.adapter).hideLoading();
                return;
            case -1:
                viewHolder2.firstAmount.setEnabled(true);
                viewHolder2.secondAmount.setEnabled(true);
                viewHolder2.thirdAmount.setEnabled(true);
                break;
        }
        ((MainActivity) this.adapter).hideLoading();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every page uses the same layout.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.fragment_month_chart, parent, false);
        ChartHolder viewHolder = new ChartHolder(inflate);
        // Each view is looked up once here, so a bind only sets content and never searches the
        // tree.
        viewHolder.barChart = inflate.findViewById(R.id.mainChart);
        viewHolder.recyclerView = inflate.findViewById(R.id.categoriesRecyclerView);
        viewHolder.firstAmount = inflate.findViewById(R.id.categoriesFirstAmount);
        viewHolder.secondAmount = inflate.findViewById(R.id.categoriesSecondAmount);
        viewHolder.thirdAmount = inflate.findViewById(R.id.categoriesThirdAmount);
        viewHolder.firstLabel = inflate.findViewById(R.id.categoriesFirstLabel);
        viewHolder.secondLabel = inflate.findViewById(R.id.categoriesSecondLabel);
        viewHolder.thirdLabel = inflate.findViewById(R.id.categoriesThirdLabel);
        viewHolder.firstCard = inflate.findViewById(R.id.firstDataCard);
        viewHolder.secondCard = inflate.findViewById(R.id.secondDataCard);
        viewHolder.detailPanel = inflate.findViewById(R.id.chartDetailPanel);
        viewHolder.detailChips = inflate.findViewById(R.id.chartDetailChips);
        return viewHolder;
    }
}
