package l1;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * The chart gesture listener under the short name the Categorie pages use: a() is told of a
 * single tap on the chart.
 */
public interface c_2 extends OnChartGestureListener {

    void a();

    @Override
    default void onChartSingleTapped(MotionEvent me) {
        a();
    }
}
