// Stand-in for an obfuscated API 31 outline: Notification.Action.Builder.setAuthenticationRequired.
package x;

import android.app.Notification;

public final class y_2 {
    public static Notification.Action.Builder a(Notification.Action.Builder builder, boolean required) {
        return builder.setAuthenticationRequired(required);
    }
}
