// Stand-in for obfuscated NotificationManagerCompat (API 24 outline): areNotificationsEnabled.
package x;

import android.app.NotificationManager;

public final class a0_2 {
    public static boolean a(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
