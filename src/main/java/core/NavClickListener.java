/*
 * Opens one of two screens from MainActivity, picked by which at click time.
 */
package core;

import android.content.Intent;
import android.view.View;

import com.brabevio.eyedropalarm.MainActivity;
import com.brabevio.eyedropalarm.SearchListNewActivity;
import com.brabevio.eyedropalarm.SettingsActivity;

/**
 * MainActivity's header buttons: 0 opens the settings, 1 the search list.
 */
public final class NavClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int which;

    public NavClickListener(MainActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 means settings; every other value, not just 1, opens the search list.
        Class<?> target = which == 0 ? SettingsActivity.class : SearchListNewActivity.class;
        activity.startActivity(new Intent(activity, target));
    }
}
