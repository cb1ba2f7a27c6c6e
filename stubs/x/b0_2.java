// Stand-in for obfuscated NotificationManagerCompat: a is the framework NotificationManager.
package x;

import android.app.NotificationManager;
import android.content.Context;

public final class b0_2 {
    public final NotificationManager a;

    public b0_2(Context context) {
        a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
