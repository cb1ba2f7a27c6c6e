/*
 * Links the finished review request to the review flow; it needs the manager that made the request
 * and the bridge that supplies the activity.
 */
package app.draratia.web;

import android.app.Activity;

import review.ReviewManager;
import review.ReviewService;

/**
 * The app's completion listener of the in-app review request (OpenPage "rate"): when the request
 * succeeds, the review flow is launched over the bridge's activity.
 */
public final class ReviewRequestListener implements ReviewService.OnCompleteListener {
    public final ReviewManager reviewManager;
    public final WebAppBridge bridge;

    public ReviewRequestListener(ReviewManager reviewManager, WebAppBridge bridge) {
        this.reviewManager = reviewManager;
        this.bridge = bridge;
    }

    @Override
    public final void onComplete(ReviewService.Task task) {
        // A failed task launches nothing and reports nothing.
        if (task.isSuccessful()) {
            // The cast needs the bridge's context to be an Activity; any other Context throws
            // ClassCastException.
            reviewManager.launchReviewFlow((Activity) bridge.getContext(), task.getResult());
        }
    }
}
