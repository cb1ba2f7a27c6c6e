// Stand-in for an obfuscated API 17 outline of Notification.Builder: setShowWhen.
package x;

import android.app.Notification;

public final class p {
    public static Notification.Builder a(Notification.Builder builder, boolean show) {
        return builder.setShowWhen(show);
    }
}
