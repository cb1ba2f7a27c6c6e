// Stand-in for the Kotlin/AndroidX float helper that LookupInterpolator's lerp compiles to.
package app.math;

public final class Interpolation {
    /** (end - start) * fraction + base; with base = start, the value fraction of the way from start to end. */
    public static float mix(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
