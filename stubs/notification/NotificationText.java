// Stand-in for NotificationCompat.Builder.limitCharSequenceLength (protected): caps a text at 5120 characters.
package notification;

public final class NotificationText {
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }
}
