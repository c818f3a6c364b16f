/*
 * Holds the views of one summary page and reacts to single taps on its pie chart. Tap timing lives
 * in the owning adapter's lastTapTime and tapCount, so all pages share one count. When five taps
 * come less than a second apart, each after the one before, it flips the owner's oldDisplay. It
 * then saves the new value under IS_VECCHIO_DISPLAY and restarts to the main screen.
 */
package app.budget;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import com.dalvavo.kakebo2.R;
import com.dalvavo.kakebo2.util.KakeboUtils;

import app.recycler.RowHolder;

public final class SectionHolder extends RowHolder implements OnChartGestureListener {

    public final RecyclerView itemsList;
    public final RecyclerView listView;
    public final PieChart chart;
    public final LinearLayout chipsContainer;
    public final MaterialCardView card;
    public final MaterialButton actionButton;
    public final ChipGroup chipGroup;
    public final CategorySectionAdapter owner;
    /**
     * Filled in by the adapter's onBindViewHolder from its cache; nothing in the holder reads it.
     */
    public SummaryPage state;

    public SectionHolder(CategorySectionAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        itemsList = itemView.findViewById(R.id.recyclerView);
        chart = itemView.findViewById(R.id.pieChart);
        listView = itemView.findViewById(R.id.recyclerView2);
        chipsContainer = itemView.findViewById(R.id.chipsContainer);
        chipGroup = itemView.findViewById(R.id.chipGroup);
        card = itemView.findViewById(R.id.card);
        actionButton = itemView.findViewById(R.id.hintButton);
        // Without this registration, taps on the chart would never reach onChartSingleTapped.
        chart.setOnChartGestureListener(this);

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

        long now = System.currentTimeMillis();

        // A tap less than 1000 ms after the previous one extends the run; a longer gap starts a
        // new run at 1. For example, taps at 0, 400, 900, 1300 and 1700 ms reach 5, while a 1000
        // ms pause resets to 1.
        if ((now - owner.lastTapTime) < 1000) {
            owner.tapCount++;
        } else {
            owner.tapCount = 1;
        }

        owner.lastTapTime = now;

        // Fires only when the run reaches exactly 5.
        if (owner.tapCount == 5) {

            owner.oldDisplay = !owner.oldDisplay;

            SharedPreferences appPrefs = KakeboUtils.getAppPreferences(owner.context);

            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putBoolean("IS_VECCHIO_DISPLAY", owner.oldDisplay);
            // The value is queued with apply before the restart, and the adapters read it back on
            // creation.
            editor.apply();

            KakeboUtils.restartToMain(owner.context);
        }
    }
}
