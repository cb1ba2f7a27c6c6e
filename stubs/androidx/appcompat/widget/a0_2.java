// Stand-in for the obfuscated Play Core ReviewManager: i() requestReviewFlow, j() launchReviewFlow.
package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Intent;

import review.ReviewService;

public final class a0_2 {
    public final ReviewService service;

    public a0_2(ReviewService service) {
        this.service = service;
    }

    public ReviewService.Task i() {
        return service.requestReviewFlow();
    }

    /** Shows the review flow the request returned over the given activity. */
    public void j(Activity activity, Object reviewInfo) {
        activity.startActivity((Intent) reviewInfo);
    }
}
