package app.budget;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.KakeboUtils;
import app.model.Budget;
import app.model.Entry;
import app.model.Portfolio;
import base.ReportBase;
import comparators.ComparatorSort;
import compat.ColorResolver;
import graphics.ColorAlpha;
import sort.SortComparator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Pagina di riepilogo per categoria: prepara le righe della lista
 * e i dati del grafico a torta per il periodo filtrato.
 */

public final class SummaryPage extends ReportBase implements Cloneable {

  /**
   * Decides whether refreshData fills compactRows or rows.
   */
  public final boolean compactLayout;

  public boolean expanded;

  public ArrayList<Portfolio> sortedCategories;

  public ArrayList<RowType> rows;
  public ArrayList<Portfolio> categories;
  public ArrayList<RowType> compactRows;

  public SummaryPage(DataPeriod period, List<Entry> groups, boolean isCompact) {
    this.period = period;
    this.groups = groups;
    this.compactLayout = isCompact;
  }

  @Override
  public final Object clone() {
    try
    {
      // The class implements Cloneable, so the catch block cannot be reached.
      return super.clone();
    }
    catch(CloneNotSupportedException e)
    {

      throw new AssertionError();
    }
  }

  /**
   * Matches on exact start and end dates. The first match wins, and null is returned when none
   * match.
   */
  public final Budget findCurrentPeriod(ArrayList<Budget> budgets) {
    for (Budget b : budgets) {
      if(b.startDate.equals(this.period.startDate) && b.endDate.equals(this.period.endDate)){
        return b;
      }
    }
    return null;
  }

  /**
   * categories is only assigned in refreshData, so refreshData must run before this method.
   */
  public final void setupPieData(PieChart pieChart, Context context) {
    ArrayList<PieEntry> yVals1 = new ArrayList<>();
    ArrayList<Integer> colors = new ArrayList<>();

    //sum all amounts to check if there is anything to show
    double totalIncomesAmount = 0;
    for(Portfolio category : categories) {
      for(Entry d : category.entries) totalIncomesAmount += d.amount;
    }

    //if no categories are to be shown, then
    if (totalIncomesAmount == 0) {

      //add an empty label
      yVals1.add(new PieEntry(1, "empty"));

      //add a blank, dull color
      colors.add(ColorResolver.getColor(context, R.color.app_color_portfolio_dull));
    }
    //otherwise
    else {
      for(Portfolio cat : categories) {

        double sum = 0;

        //adding up all single amounts
        for(Entry d : cat.entries) sum += d.amount;

        // Slices use the absolute value, so a sum of -120.5 shows as 120.5.
        float floatSum = (float) Math.abs(sum);

        yVals1.add(new PieEntry(floatSum, cat.account.name));

        // Sorts the category's own entries list in place; the last entry is read below.
        Collections.sort(cat.entries, new SortComparator(12));

        //add its color: the category color if the total is not 0 and the
        //last entry is before the end of today, otherwise the same color with alpha 100
        int c;

        if(cat.total() != 0) {

          /* logica di controllo date*/

          //get last date
          Date d = cat.entries.get(cat.entries.size()-1).date;

          Calendar lastDate = Calendar.getInstance();
          lastDate.setTime(KakeboUtils.endOfDay(new Date()));

          Calendar d1 = Calendar.getInstance();
          d1.setTime(d);

          Date oggi = lastDate.getTime();
          Date ultimaData = d1.getTime();

          /* fine logica controllo date */

          if(lastDate.compareTo(d1) > 0) c = cat.account.tag.color;
          else c = ColorAlpha.withAlpha(cat.account.tag.color, 100);

        } else c = ColorAlpha.withAlpha(cat.account.tag.color, 100);

        //make chart categories the same color as our categories block
        colors.add(c);
      }
    }

    PieDataSet dataSet = new PieDataSet(yVals1, "Categorie");

    // Values, entry labels and highlights are off, so only the slices, their spacing and colors
    // show.
    dataSet.setSliceSpace(3f);

    //set values
    dataSet.setColors(colors);

    //creating chart data
    PieData data = new PieData(dataSet);

    pieChart.setData(data);

    //updating piechart
    pieChart.invalidate();
    pieChart.invalidate();
  }

  public final void refreshData() {

    /* Check whether the report period is past, current or future */

    Date today = KakeboUtils.getTodayEnd();

    // Past when today's end is after endDate, current when it falls within start and end
    // inclusive, future otherwise.
    if(today.after(this.period.endDate)) this.periodPosition = -1; //past period
    else if(today.compareTo(this.period.startDate) >= 0 &&
        today.compareTo(this.period.endDate) <= 0) this.periodPosition = 0; //actual period
    else this.periodPosition = 1; //future period

    loadEntries();
    loadBudgets();
    loadPortfolios();

    ArrayList<Portfolio> filteredCategories = new ArrayList<>();
    //reset (recalculate) the totals
    oneSum = 0;
    zeroSum = 0;
    // Totals count every portfolio, not only those whose movementType matches. tipo 1 adds to fixed,
    // 0 to variable, and any other value to neither.
    for (Portfolio cat : portfolios) {
      // verifica se il tipo movimento corrisponde, se si aggiungi il portfolio
      if(cat.account.tipoMovimento == this.period.movementType) {
        filteredCategories.add(cat);
      }

      for (Entry d : cat.entries) {
          if(d.tipo == 1) oneSum += d.amount;

          else if(d.tipo == 0) zeroSum += d.amount;
      }
    }

    categories = new ArrayList<>(KakeboUtils.deepCopyGroups(filteredCategories));

    //creo un nuovo gruppo ma solo per poter ordinare gli elementi
    sortedCategories = new ArrayList<>(KakeboUtils.deepCopyGroups(filteredCategories));
    // Sorting a separate list leaves the order of categories untouched.
    Collections.sort(sortedCategories, new ComparatorSort(2, this));

    /* generate final list with that data */

    if(compactLayout) {
      compactRows = new ArrayList<>();

      // Copia dei gruppi con entries salvati all'interno
      for (Portfolio it : categories) {
        // Rows share the entries, budgets and items objects of categories; they are not copied.
        DataRow group = new DataRow();

            group.account = it.account;
            group.entries = it.entries;
            group.budgets = it.budgets;
            group.items = it.items;

            group.budget = findCurrentPeriod(it.budgets);

            compactRows.add(group);
      }

      // add separator and fill the list up to 5 rows
      if(compactRows.size() < 5) {
        SeparatorRow separator = new SeparatorRow(0);
        compactRows.add(separator);

        int nr =  5 - compactRows.size();
        for(int i=0; i<nr; i++) {
          DataRow emptyPortfolio = new DataRow();
          compactRows.add(emptyPortfolio);
        }
      }
      else {
        SeparatorRow separator = new SeparatorRow(0);
        compactRows.add(separator);
      }

      SeparatorRow separator = new SeparatorRow(1);
      compactRows.add(5, separator);
    }
    else {
      // Each category row is followed by a single type-0 separator at the end.
      rows = new ArrayList<>();
      // Copia dei gruppi con entries salvati all'interno
      for (Portfolio it : categories) {
        DataRow group = new DataRow();

        group.account = it.account;
        group.entries = it.entries;
        group.budgets = it.budgets;
        group.items = it.items;
        group.budget = findCurrentPeriod(it.budgets);

        rows.add(group);
      }

      SeparatorRow separator = new SeparatorRow(0);
      rows.add(separator);
    }
  }

  /** The pie of the old display's chart card. */
  public final void setPieChartData(PieChart pieChart, Context context) {
    setupPieData(pieChart, context);
  }

  /* configure the pie chart and set its data */
  public final void setupPieChart(PieChart pieChart, Context context) {

    // Fills the chart through setupPieData, so refreshData must have run first.
    pieChart.setTouchEnabled(true);
    pieChart.setClickable(true);
    pieChart.setDrawHoleEnabled(true);
    pieChart.setTransparentCircleAlpha(110);
    pieChart.setHoleRadius(45f);
    pieChart.setTransparentCircleRadius(45f);
    pieChart.setHoleColor(Color.TRANSPARENT);

    //settings when values are represented as percentages
    pieChart.setUsePercentValues(false);

    //disable chart description
    pieChart.getDescription().setEnabled(false);

    pieChart.setHighlightPerTapEnabled(false);
    pieChart.setDragDecelerationFrictionCoef(0.95f);
    pieChart.setDrawCenterText(true);
    pieChart.setRotationAngle(0);
    pieChart.setDrawSliceText(false);

    //disable chart legend
    pieChart.getLegend().setEnabled(false);

    pieChart.setEntryLabelTextSize(12f);
    pieChart.setDrawEntryLabels(false);

    pieChart.setRotationEnabled(false);

    //pass context for colors
    setupPieData(pieChart, context);
  }
}
