/*
 * Runs once per answer to the permission request: it adds one to a counter in the default
 * preferences, then shows or hides MainActivity's prompt.
 */
package permissions;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brabevio.eyedropalarm.MainActivity;
import com.brabevio.eyedropalarm.R;

/**
 * Result of MainActivity's notification permission request. Each answer is recorded, so that
 * AppUtils.getPermissionRequestCount can tell a repeated denial; a grant hides the prompt and a
 * denial shows it.
 */
public final class NotificationPermissionCallback implements ActivityResultCallback<Boolean> {
    public final MainActivity activity;

    public NotificationPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        int count = preferences.getInt("permission_request_count", 0);
        // Grants count too, so the number counts answers, not denials. apply updates memory at
        // once and writes to disk later, so getPermissionRequestCount sees the new value right
        // away.
        preferences.edit().putInt("permission_request_count", count + 1).apply();

        ConstraintLayout prompt = activity.findViewById(R.id.askForNotifyPermission);
        // Boolean.TRUE.equals treats a null result as not granted, so the prompt stays visible.
        prompt.setVisibility(Boolean.TRUE.equals(granted) ? View.GONE : View.VISIBLE);
    }
}
