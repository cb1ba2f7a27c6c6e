// Stand-in for obfuscated NotificationCompatJellybean: a is its extras lock.
package x;

public final class z_2 {
    public static final Object a = new Object();
}
