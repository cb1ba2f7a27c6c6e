// Stand-in for the Play in-app review service (not available here): its review flow is the app's store page.
package review;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ReviewService {
    private final Context context;

    public ReviewService(Context context) {
        this.context = context;
    }

    /** A finished request whose result (the review info) is the intent that shows the review flow. */
    public Task requestReviewFlow() {
        return new Task(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /** The Play Core Task: finished and successful, holding its result. */
    public static final class Task {
        private final Object result;

        Task(Object result) {
            this.result = result;
        }

        public boolean isSuccessful() {
            return true;
        }

        public Object getResult() {
            return result;
        }

        /** The task is already finished, so the listener runs at once. */
        public Task addOnCompleteListener(OnCompleteListener listener) {
            listener.onComplete(this);
            return this;
        }
    }

    public interface OnCompleteListener {
        void onComplete(Task task);
    }
}
