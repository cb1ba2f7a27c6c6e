// Stand-in for the obfuscated AppCompat AlertDialog.Builder: params b, a() builds the real androidx AlertDialog.
package d;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class i_2 {
    public final Params b = new Params();
    private final Context context;
    private final int theme;

    public i_2(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /** create(). */
    public AlertDialog a() {
        return new AlertDialog.Builder(context, theme)
                .setTitle(b.d)
                .setMessage(b.f)
                .setPositiveButton(b.g, b.h)
                .setNegativeButton(b.k, b.l)
                .setCancelable(b.m)
                .create();
    }

    /** AlertController.AlertParams: title, message, positive and negative buttons, cancelable. */
    public static final class Params {
        public CharSequence d;
        public CharSequence f;
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public boolean m = true;
    }
}
