/*
 * Row holder carrying a pie chart field, left null by the constructor until assigned.
 */
package app.budget;

import android.view.View;

import com.github.mikephil.charting.charts.PieChart;

import recycler.BaseViewHolder;

public final class ChartViewHolder extends BaseViewHolder {

  public PieChart chart;

  public ChartViewHolder(View itemView) {
    super(itemView);
  }
}
