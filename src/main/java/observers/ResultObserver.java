/*
 * Receives query results for a dialog; only kind 3 is handled, and other kinds are ignored. For
 * PeriodoDialog, the result list is copied and made to hold at least two dates before it is stored
 * as selectedDates.
 */
package observers;

import androidx.lifecycle.Observer;

import app.account.dialogs.PeriodoDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Observes a query result for a dialog; kind 3 is PeriodoDialog's oldest and newest movement
 * dates (up to today), kept as the range of its "all" button. When both are the same day the
 * query gives one date, which is then both ends of the range; with no movements the range is
 * today (the "all" button reads two dates).
 */
public final class ResultObserver implements Observer<Object> {

    public final int kind;
    public final Object target;

    public ResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object result) {
        if (kind == 3) {
            // A copy, so the list that the LiveData holds is never changed by the adds below.
            List<Date> dates = new ArrayList<>((List<Date>) result);
            // The empty case runs first so that the single-date case below then duplicates it: []
            // becomes [todayEnd, todayEnd], and [d] becomes [d, d].
            if (dates.isEmpty()) {
                dates.add(com.dalvavo.kakebo2.util.KakeboUtils.getTodayEnd());
            }
            if (dates.size() == 1) {
                dates.add(dates.get(0));
            }
            ((PeriodoDialog) target).selectedDates = dates;
        }
    }
}
