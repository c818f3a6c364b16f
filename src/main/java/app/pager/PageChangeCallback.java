/*
 * Each tab fragment registers a callback carrying its own kind. On a page change, the callback
 * looks up that fragment's filter and its activity, cast to MainActivity. It updates only when the
 * new position differs from filter.offset, so selecting the page the filter already points to
 * sends nothing to the main screen.
 */
package app.pager;

import androidx.viewpager2.widget.ViewPager2;

import app.adapter.month.MovementsFragment;
import app.budget.SummaryPagerFragment;
import app.budget.ui.CategoryFragment;
import app.report.ReportPagerFragment;
import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.DataPeriod;
import com.dalvavo.kakebo2.util.Period;

/**
 * Page listener of the tabs' period pagers (kind 1 budget, 2 categories, 3 movements, 4 report):
 * the page position is the period offset, which the tab's filter and the main screen's take when it
 * is not the tab's current one.
 */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object owner;

    public PageChangeCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        Period filter;
        MainActivity activity;
        // Kind picks the owner's type: 1 is CategoryFragment, 2 SummaryPagerFragment, 3
        // MovementsFragment and any other kind ReportPagerFragment. An owner of the wrong type
        // throws ClassCastException.
        switch (kind) {
            case 1:
                filter = ((CategoryFragment) owner).filter;
                activity = (MainActivity) ((CategoryFragment) owner).T();
                break;
            case 2:
                filter = ((SummaryPagerFragment) owner).filterParams;
                activity = (MainActivity) ((SummaryPagerFragment) owner).T();
                break;
            case 3:
                filter = ((MovementsFragment) owner).filter;
                activity = (MainActivity) ((MovementsFragment) owner).T();
                break;
            default:
                filter = ((ReportPagerFragment) owner).filterParams;
                activity = (MainActivity) ((ReportPagerFragment) owner).T();
                break;
        }
        // A null filter skips the update, and so does an unchanged offset. With offset 3, position
        // 3 does nothing, while position 4 sets the offset to 4 and notifies the activity.
        if (filter != null && filter.offset != position) {
            // True only for a DataPeriod whose elements are non-null and report hasElements(); a
            // plain Period always gives false.
            boolean searching = filter instanceof DataPeriod && ((DataPeriod) filter).elements != null
                    && ((DataPeriod) filter).elements.hasElements();
            // The tab's own filter follows the page too, so a rebuild of its pager stays on it.
            filter.offset = position;
            // Runs after the offset is written, so the tab's filter already matches the page when
            // the activity reacts.
            activity.onFilterChanged(position, searching);
        }
    }
}
