// Stand-in for obfuscated API 24 outlines of Notification.Action.Builder and Notification.Builder.
package x;

import android.app.Notification;

public final class u_2 {
    public static Notification.Action.Builder a(Notification.Action.Builder builder, boolean allowGeneratedReplies) {
        return builder.setAllowGeneratedReplies(allowGeneratedReplies);
    }

    public static Notification.Builder e(Notification.Builder builder, CharSequence[] remoteInputHistory) {
        return builder.setRemoteInputHistory(remoteInputHistory);
    }
}
