/*
 * Handles the two rate-dialog buttons. Both push the next prompt date forward, hide the activity's
 * promo view and close the dialog. Code 0 also logs an analytics event and starts the in-app
 * review flow, while any other code only postpones.
 */
package app.account.dialogs;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvavo.kakebo2.MainActivity;

import java.util.Calendar;

public final class VoteClickListener implements View.OnClickListener {

    public final int clickAction;
    public final RateDialog dialog;
    public final Calendar calendar;

    public VoteClickListener(RateDialog dialog, Calendar calendar, int clickAction) {
        this.clickAction = clickAction;
        this.dialog = dialog;
        this.calendar = calendar;
    }

    @Override
    public final void onClick(View v) {
        switch (this.clickAction) {
            case 0:
                // Adding 100 years to the current time puts the next prompt far into the future.
                this.calendar.add(Calendar.YEAR, 100);
                RateDialog dialog = this.dialog;
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(dialog.requireContext());
                // The event carries the value 1 under the key value.
                int flussoRecensione = 1;
                Bundle param = new Bundle();
                param.putInt("value", flussoRecensione);
                analytics.logEvent("flusso_recensione", param);
                // reviewRequest must already be set, which RateDialog does in onCreateDialog.
                dialog.reviewRequest.setNextCheck(this.calendar.getTime());
                MainActivity activity = (MainActivity) dialog.listener;
                activity.promoView.setVisibility(View.GONE);
                activity.reviewHelper.launchReviewFlow();
                dialog.dismiss();
                break;
            default:
                // The shared calendar moves one week ahead, so a click on a Monday schedules the
                // next check for the following Monday at the same time.
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                dialog = this.dialog;
                dialog.reviewRequest.setNextCheck(calendar.getTime());
                ((MainActivity) dialog.listener).promoView.setVisibility(View.GONE);
                dialog.dismiss();

        }

    }
}
