// Stand-in for the obfuscated RecyclerView.Adapter: the real one, its count, create and bind under a(), d() and c().
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public abstract class g0_2 extends RecyclerView.Adapter<f1_2> {
    /** getItemCount. */
    public abstract int a();

    /** onCreateViewHolder; the parent is the RecyclerView. */
    public abstract f1_2 d(RecyclerView parent);

    /** onBindViewHolder. */
    public abstract void c(f1_2 holder, int position);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final f1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return d((RecyclerView) parent);
    }

    @Override
    public final void onBindViewHolder(f1_2 holder, int position) {
        c(holder, position);
    }
}
