// Stand-in for obfuscated NotificationCompat.Action: icon, title f, intent g, extras a, allowGeneratedReplies c, showsUserInterface d.
package x;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class m_2 {
    public final Bundle a = new Bundle();
    public final boolean c = true;
    public final boolean d = true;
    public final CharSequence f;
    public final PendingIntent g;
    private final IconCompat icon;

    public m_2(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon == 0 ? null : IconCompat.createWithResource(null, "", icon);
        f = title;
        g = intent;
    }

    /** getIconCompat. */
    public IconCompat a() {
        return icon;
    }
}
