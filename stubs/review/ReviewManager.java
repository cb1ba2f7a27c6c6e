// Stand-in for the Play Core ReviewManager: requestReviewFlow and launchReviewFlow.
package review;

import android.app.Activity;
import android.content.Intent;

public final class ReviewManager {
    public final ReviewService service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }

    public ReviewService.Task requestReviewFlow() {
        return service.requestReviewFlow();
    }

    /** Shows the review flow the request returned over the given activity. */
    public void launchReviewFlow(Activity activity, Object reviewInfo) {
        activity.startActivity((Intent) reviewInfo);
    }
}
