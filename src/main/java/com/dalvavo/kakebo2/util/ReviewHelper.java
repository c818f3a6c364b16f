/*
 * Asks Play for a review flow asynchronously and, only if that request succeeds, launches it over
 * the held activity. A new ReviewManager is created on each call.
 */
package com.dalvavo.kakebo2.util;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * The main screen's Play in-app review: launchReviewFlow asks Play for a review flow and shows it
 * over the activity; when Play can't give one, nothing is shown.
 */
public final class ReviewHelper {

    public final Activity activity;

    public ReviewHelper(Activity activity) {
        this.activity = activity;
    }

    public void launchReviewFlow() {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // Runs once Play answers. A failed request is dropped with no retry or logging, and the
        // launch's own outcome is not observed.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Passes the ReviewInfo returned by the request; the activity must still be usable
                // when Play answers.
                manager.launchReviewFlow(activity, task.getResult());
            }
        });
    }
}
