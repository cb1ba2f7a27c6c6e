/*
 * An immutable colour value. LoadDropsBlock fills it by splitting a parsed "#rrggbb" colour into
 * its channels.
 */
package api;

/**
 * A drop's cap colour as its red, green and blue parts (0-255 each).
 */
public final class Payload {
    public final int red;
    public final int green;
    public final int blue;

    public Payload(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
