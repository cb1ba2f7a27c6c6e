// Stand-in for obfuscated API 26 outlines of AlarmReceiver's notification channel calls (NotificationChannel).
package d;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

public final class x_2 {
    /** R8's class-verification outline before the channel calls; the framework needs nothing here. */
    public static void l() {
    }

    /** new NotificationChannel(id, name, IMPORTANCE_HIGH). */
    public static NotificationChannel e(String id) {
        return new NotificationChannel(id, "Eye drop reminders", NotificationManager.IMPORTANCE_HIGH);
    }

    /** enableLights(true). */
    public static void m(NotificationChannel channel) {
        channel.enableLights(true);
    }

    /** setLightColor, blue like the notification's LED. */
    public static void z(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }
}
