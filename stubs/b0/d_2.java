// Stand-in for an obfuscated IconCompat API 23 outline: IconCompat.toIcon(context).
package b0;

import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.core.graphics.drawable.IconCompat;

public final class d_2 {
    public static Icon c(IconCompat icon, Context context) {
        return icon.toIcon(context);
    }
}
