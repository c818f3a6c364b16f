/*
 * Handles the end of a consent information update for MainActivity. It logs any error, starts the
 * ads startup work once ads may be requested, and refreshes the options menu when privacy options
 * are required. The startup runs on a new thread as MainStartupTask mode 1, which initializes the
 * ads SDK and then loads ads on the UI thread. The consentRequested flag is set atomically, so
 * only the first qualifying callback starts it.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import com.google.android.ump.ConsentInformation;
import com.dalvavo.kakebo2.MainActivity;
import consent.ConsentUpdateListener;
import records.ItemRecord;

/** Listener for consent status update requests in MainActivity. */
public final class ConsentStatusListener implements ConsentUpdateListener, SearchView.OnCloseListener {

    public final MainActivity activity;

    public ConsentStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdate(ItemRecord requestConsentError) {
        // 1 stands for UNKNOWN, 2 for NOT_REQUIRED and 3 for REQUIRED, and only 3 leads to a menu
        // refresh.
        int status = 1;
        final MainActivity activity = this.activity;
        if (requestConsentError != null) {
            Log.w("MainActivity", requestConsentError.code + ": " + requestConsentError.label);
        }

        // Initialize Ads SDK
        if (((ConsentInformation) activity.consentManager.state).canRequestAds() && !activity.consentRequested.getAndSet(true)) {
            (new Thread(new MainStartupTask(activity, 1))).start();
        }

        final ConsentInformation info = (ConsentInformation) activity.consentManager.state;
            // The enum constant's name is mapped to a status, and any name other than the three
            // known ones throws IllegalArgumentException.
            String value = info.getPrivacyOptionsRequirementStatus().name();
            if (value == null) {
                throw new NullPointerException("Name is null");
            }
            if (!value.equals("UNKNOWN")) {
                if (value.equals("NOT_REQUIRED")) {
                    status = 2;
                } else {
                    if (!value.equals("REQUIRED")) {
                        throw new IllegalArgumentException("No enum constant com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus."
                                .concat(value));
                    }
                    status = 3;
                }
            }

        // Show privacy options if required
        if (status != 3) return;
        // Invalidating the menu makes the activity rebuild it, so the rebuilt menu can reflect the
        // REQUIRED status.
        activity.invalidateOptionsMenu();
    }

    /**
     * Closing the empty search field: the subtitle hidden when the search opened (MainClickHandler
     * 0) comes back, and the field collapses.
     */
    @Override
    public boolean onClose() {
        activity.subtitleText.setVisibility(View.VISIBLE);
        // Returning false lets SearchView run its default close handling after the subtitle is
        // restored.
        return false;
    }
}
