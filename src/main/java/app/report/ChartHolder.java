/*
 * Holds the views of one chart page, which ChartAdapter looks up once when it inflates the layout.
 * It also holds the ReportBuilder now bound to the page. The fields stay null until ChartAdapter
 * fills them, and model changes whenever a recycled holder is bound to another position.
 */
package app.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

public final class ChartHolder extends RecyclerView.ViewHolder {
    public BarChart barChart;
    public RecyclerView recyclerView;
    public TextView secondAmount;
    public TextView thirdLabel;
    public TextView secondLabel;
    public TextView thirdAmount;
    public TextView firstAmount;
    public TextView firstLabel;
    public MaterialCardView firstCard;
    public MaterialCardView secondCard;
    public LinearLayout detailPanel;
    public ChipGroup detailChips;
    public ReportBuilder model;

    public ChartHolder(@NonNull View view) {
        super(view);
    }
}
