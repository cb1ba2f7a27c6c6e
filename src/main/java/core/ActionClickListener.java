/*
 * One listener class serves both buttons, and which picks the branch at click time.
 */
package core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brabevio.eyedropalarm.AddNewActivity;

/**
 * SearchListNewActivity's buttons: 0 opens the form for a new drop, 1 closes the list.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int which;

    public ActionClickListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        if (which == 0) {
            Intent intent = new Intent(activity, AddNewActivity.class);
            // Only the "title" extra is sent, with no drop id.
            intent.putExtra("title", "Add New Drop");
            activity.startActivity(intent);
        } else {
            // Any value other than 0 lands here. Finishing returns to the screen underneath.
            activity.finish();
        }
    }
}
