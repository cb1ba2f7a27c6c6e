// Stand-in for obfuscated API 29 outlines of Notification.Action.Builder and Notification.Builder.
package x;

import android.app.Notification;

public final class x_2 {
    public static Notification.Action.Builder c(Notification.Action.Builder builder, boolean contextual) {
        return builder.setContextual(contextual);
    }

    public static Notification.Builder a(Notification.Builder builder, boolean allowed) {
        return builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static Notification.Builder b(Notification.Builder builder, Notification.BubbleMetadata metadata) {
        return builder.setBubbleMetadata(metadata);
    }
}
