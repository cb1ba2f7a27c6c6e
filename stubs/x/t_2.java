// Stand-in for an obfuscated API 23 outline: new Notification.Action.Builder(icon, title, intent).
package x;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public final class t_2 {
    public static Notification.Action.Builder a(Icon icon, CharSequence title, PendingIntent intent) {
        return new Notification.Action.Builder(icon, title, intent);
    }
}
