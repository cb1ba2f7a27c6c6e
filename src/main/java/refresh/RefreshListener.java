/*
 * Connects the swipe gesture to SelectAPIDrop.loadDrops.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabevio.eyedropalarm.android.activities.SelectAPIDrop;

/**
 * Pull to refresh on SelectAPIDrop: loads every saved drop again.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SelectAPIDrop activity;

    public RefreshListener(SelectAPIDrop activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // false means not loading more, so the load starts from an empty list at offset 0.
        activity.loadDrops(false);
    }
}
