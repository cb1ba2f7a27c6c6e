package androidx.fragment.app;

import android.app.Activity;

import androidx.appcompat.widget.a0_2;

import app.draratia.web.WebAppBridge;
import review.ReviewService;

/**
 * The app's completion listener of the in-app review request (OpenPage "rate"): when the request
 * succeeds, the review flow is launched over the bridge's activity.
 */
public final class f_2 implements ReviewService.OnCompleteListener {
    public final a0_2 reviewManager;
    public final WebAppBridge bridge;

    public f_2(a0_2 reviewManager, WebAppBridge bridge) {
        this.reviewManager = reviewManager;
        this.bridge = bridge;
    }

    @Override
    public final void onComplete(ReviewService.Task task) {
        if (task.isSuccessful()) {
            reviewManager.j((Activity) bridge.getContext(), task.getResult());
        }
    }
}
