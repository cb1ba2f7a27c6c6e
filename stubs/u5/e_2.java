// Stand-in for obfuscated NotificationCompat.Builder.limitCharSequenceLength: caps a text at 5120 characters.
package u5;

public final class e_2 {
    public static CharSequence F(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }
}
