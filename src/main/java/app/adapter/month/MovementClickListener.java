package app.adapter.month;

import android.view.View;

import app.base.ItemListener;
import app.report.ReportBuilder;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.DataPeriod;

/**
 * When a view is clicked, removes one element from a filter period and hands the changed period to
 * the main activity. The owner is either a movement summary or a report builder, and the host must
 * be a MainActivity.
 */
public final class MovementClickListener implements View.OnClickListener {

    public final int mode;
    public final Object owner;
    public final ItemListener host;
    public final int position;

    public MovementClickListener(Object owner, int position, ItemListener listener, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
        this.host = listener;
    }

    // The mode tells which kind of owner holds the period being updated
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                // The view's tag must hold an Integer; the tag and the stored position together
                // name the element to remove.
                int tag = (int) v.getTag();
                MovementSummary summary = (MovementSummary) owner;
                // Removal happens first, so the activity receives the period already without that
                // element.
                summary.filter.elements.removeElement(tag, position);
                DataPeriod selectedPeriod = summary.filter;
                ((MainActivity) host).updateMovimentiFilter(selectedPeriod);
            }
            default -> {
                int tag = (int) v.getTag();
                ReportBuilder report = (ReportBuilder) owner;
                report.period.elements.removeElement(tag, position);
                DataPeriod selectedPeriod = report.period;
                ((MainActivity) host).updateMovimentiFilter(selectedPeriod);
            }
        }
    }
}
