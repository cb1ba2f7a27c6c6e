// Stand-in for an obfuscated API 19 outline of Notification.Builder: setExtras.
package x;

import android.app.Notification;
import android.os.Bundle;

public final class q_2 {
    public static Notification.Builder a(Notification.Builder builder, Bundle extras) {
        return builder.setExtras(extras);
    }
}
