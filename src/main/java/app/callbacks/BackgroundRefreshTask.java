/*
 * Runnable with two jobs chosen by mode. Mode 0 reads the last exchange-rate download time from
 * the app's shared preferences. It starts ExchangeRateService listening for rates when no time is
 * stored or the stored one is over 12 hours old. Any other mode copies the current tab's filter
 * period into the main activity and builds the header title, date range and icon for
 * DeferredUiUpdate to apply.
 */
package app.callbacks;

import android.content.Context;

import com.dalvavo.kakebo2.MainActivity;
import com.dalvavo.kakebo2.util.ExchangeRateService;
import com.dalvavo.kakebo2.util.KakeboUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.StringConcat;

/**
 * Refreshes exchange rates when they are older than 12 hours, or updates the period header of the main screen.
 */
public final class BackgroundRefreshTask implements Runnable {

    public final int mode;
    public final MainActivity activity;

    public BackgroundRefreshTask(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Context context = this.activity;
                ExchangeRateService exchangeRateService = new ExchangeRateService(context);
                long exchangeRateDownloadTime = context.getSharedPreferences("com.dalvavo.kakebo2_preferences", Context.MODE_PRIVATE).getLong("DATA_DOWNLOAD_TASSI_DI_CAMBIO", 0L);
                // 0 is what getLong returns when the key is missing, so with no recorded download
                // the rates are fetched at once.
                if (exchangeRateDownloadTime == 0) {
                    exchangeRateService.listenForRates();
                    break;
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(exchangeRateDownloadTime);
                    // Field 10 is Calendar.HOUR. A download at 08:00 gives 20:00, and rates are
                    // refreshed only once the current time is past that.
                    instance.add(10, 12);
                    Calendar instance2 = Calendar.getInstance();
                    if (instance.getTime().before(instance2.getTime())) {
                        exchangeRateService.listenForRates();
                    }
                }
                break;
            default:
                MainActivity mainActivity = this.activity;
                int i;
                String label;
                int iconId;
                // Tab 4 takes its period from the budget filter and every other tab from the
                // movements filter. Either way, the activity's startDate and endDate are
                // overwritten.
                if (mainActivity.bottomBarButton == 4) {
                    i = mainActivity.budgetFilter.intervalType;
                    Date date = mainActivity.budgetFilter.startDate;
                    mainActivity.startDate = date;
                    mainActivity.endDate = mainActivity.budgetFilter.endDate;
                    label = KakeboUtils.getPeriodLabel(mainActivity, i, date);
                    iconId = KakeboUtils.getPeriodIconRes(mainActivity, i);
                } else {
                    i = mainActivity.movimentiFilter.intervalType;
                    Date date = mainActivity.movimentiFilter.startDate;
                    mainActivity.startDate = date;
                    mainActivity.endDate = mainActivity.movimentiFilter.endDate;
                    label = KakeboUtils.getPeriodLabel(mainActivity, i, date);
                    iconId = KakeboUtils.getPeriodIconRes(mainActivity, i);
                }
                String startDateString = DateFormat.getDateInstance(2).format(mainActivity.startDate);
                String endDateString = DateFormat.getDateInstance(2).format(mainActivity.endDate);

                // Format 2 is DateFormat.MEDIUM. For interval type 5 only the start date is shown;
                // otherwise the text becomes "start - end".
                if (i != 5) {
                    startDateString = StringConcat.concat(startDateString, " - ", endDateString);
                }

                // View updates must run on the main thread, so only the computed strings and icon
                // id are passed across and applied there.
                mainActivity.runOnUiThread(new DeferredUiUpdate(this, label, startDateString, iconId));
                break;
        }
    }

}
