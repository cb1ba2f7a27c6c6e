/*
 * Static helpers with no state: a linear search of AudioSelector's built-in tones and a read of
 * the permission counter.
 */
package util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brabevio.eyedropalarm.android.activities.AudioSelector;

import app.models.AlarmTone;

/**
 * Small lookups shared by MainActivity and the permission prompt.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The built-in tone with the given id (AudioSelector's list), or null when there is none.
     */
    public static AlarmTone getSound(String id) {
        // Returns the first tone whose id matches, so any later tone with the same id is never
        // found.
        for (AlarmTone tone : AudioSelector.Companion.getDEFAULT_TONES()) {
            // Compared as text: "2" matches id 2, but "02" and " 2" do not.
            if (String.valueOf(tone.id).equals(id)) {
                return tone;
            }
        }
        return null;
    }

    /**
     * How many notification-permission requests were recorded (the "permission_request_count"
     * NotificationPermissionCallback adds to).
     */
    public static int getPermissionRequestCount(Context ctx) {
        // Returns 0 when nothing has been recorded yet.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getInt("permission_request_count", 0);
    }
}
