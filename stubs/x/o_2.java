// Stand-in for obfuscated API 16 outlines of Notification.Builder (NotificationCompatBuilder).
package x;

import android.app.Notification;

public final class o_2 {
    public static Notification.Builder c(Notification.Builder builder, CharSequence subText) {
        return builder.setSubText(subText);
    }

    public static Notification.Builder d(Notification.Builder builder, boolean usesChronometer) {
        return builder.setUsesChronometer(usesChronometer);
    }

    public static Notification.Builder b(Notification.Builder builder, int priority) {
        return builder.setPriority(priority);
    }

    public static Notification a(Notification.Builder builder) {
        return builder.build();
    }
}
