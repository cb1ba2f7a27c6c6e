// Stand-in for the obfuscated AppCompat action bar: the real ActionBar under its renamed member r0.
package d;

import androidx.appcompat.app.ActionBar;

public final class u0_2 {
    public final ActionBar bar;

    public u0_2(ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayHomeAsUpEnabled. */
    public void r0(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
