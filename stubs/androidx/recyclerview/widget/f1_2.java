// Stand-in for the obfuscated RecyclerView.ViewHolder: the real one.
package androidx.recyclerview.widget;

import android.view.View;

public class f1_2 extends RecyclerView.ViewHolder {
    public f1_2(View itemView) {
        super(itemView);
    }
}
