/*
 * Routes a click to one of four actions, chosen by which. target is cast to the matching type only
 * at click time, so a wrong pairing throws ClassCastException then, not at construction. Any other
 * value of which does nothing.
 */
package app.draratia.web;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.brabevio.eyedropalarm.MainActivity;
import com.brabevio.eyedropalarm.SettingsActivity;

import ui.DropStatsViewHolder;
import ui.ToneViewHolder;
import util.AppUtils;

/**
 * Click listener shared by several screens; which picks the job: 0 MainActivity's enable
 * notifications button, 1 SettingsActivity's back button, 2 a tone row, 3 a stats row.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ButtonClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (which) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                // After more than one recorded request the system dialog no longer shows, so the
                // app's notification settings are opened instead.
                if (AppUtils.getPermissionRequestCount(activity) > 1) {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);
                } else {
                    // Counts of 0 or 1 land here. NotificationPermissionCallback adds one for each
                    // answer, so after the second answer later clicks open the settings screen.
                    activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
                break;
            }
            case 1:
                ((SettingsActivity) target).onBackPressed();
                break;
            case 2: {
                ToneViewHolder holder = (ToneViewHolder) target;
                // The holder's fields are read when the row is clicked, so a rebound row passes
                // its current tone.
                holder.onSelect.apply(holder.selectedTone);
                break;
            }
            case 3: {
                DropStatsViewHolder holder = (DropStatsViewHolder) target;
                // The same pattern for a stats row: the drop the holder holds at click time.
                holder.onSelect.apply(holder.drop);
                break;
            }
        }
    }
}
