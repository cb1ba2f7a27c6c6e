// Stand-in for an obfuscated API 28 outline: Notification.Action.Builder.setSemanticAction.
package x;

import android.app.Notification;

public final class w_2 {
    public static Notification.Action.Builder b(Notification.Action.Builder builder, int semanticAction) {
        return builder.setSemanticAction(semanticAction);
    }
}
