// Stand-in for AndroidX core's ColorUtils.blendARGB, with the ratio first.
package graphics;

import androidx.core.graphics.ColorUtils;

public final class ColorMixer {
    /** Blends color1 toward color2 by ratio (0 gives color1, 1 gives color2). */
    public static int blend(float ratio, int color1, int color2) {
        return ColorUtils.blendARGB(color1, color2, ratio);
    }
}
