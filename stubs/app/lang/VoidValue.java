// Stand-in for Kotlin's Unit: the one value of functions that return nothing.
package app.lang;

public final class VoidValue {
    public static final VoidValue INSTANCE = new VoidValue();

    private VoidValue() {
    }
}
