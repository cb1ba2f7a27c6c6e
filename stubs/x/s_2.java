// Stand-in for obfuscated API 21 outlines of Notification.Builder.
package x;

import android.app.Notification;
import android.media.AudioAttributes;
import android.net.Uri;

public final class s_2 {
    public static Notification.Builder b(Notification.Builder builder, String category) {
        return builder.setCategory(category);
    }

    public static Notification.Builder c(Notification.Builder builder, int color) {
        return builder.setColor(color);
    }

    public static Notification.Builder f(Notification.Builder builder, int visibility) {
        return builder.setVisibility(visibility);
    }

    public static Notification.Builder d(Notification.Builder builder, Notification publicVersion) {
        return builder.setPublicVersion(publicVersion);
    }

    @SuppressWarnings("deprecation")
    public static Notification.Builder e(Notification.Builder builder, Uri sound, AudioAttributes audioAttributes) {
        return builder.setSound(sound, audioAttributes);
    }

    @SuppressWarnings("deprecation")
    public static Notification.Builder a(Notification.Builder builder, String person) {
        return builder.addPerson(person);
    }
}
