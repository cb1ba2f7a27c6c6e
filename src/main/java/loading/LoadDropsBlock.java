/*
 * Rebuilds SelectAPIDrop's list as a coroutine body. It fills a new list from the drops table,
 * starting after the rows already shown, swaps that list into the adapter and clears both loading
 * indicators. The adapter's old list is copied and never changed in place, so the swap is the only
 * point where the visible data changes.
 */
package loading;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import api.Drop;
import api.Payload;
import app.draratia.web.DropsDatabase;

import com.brabevio.eyedropalarm.android.activities.SelectAPIDrop;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine SelectAPIDrop.loadDrops launches on the screen's scope (main thread): reads every
 * saved drop, or when loading more those not yet listed, into the adapter, redraws the list, hides
 * the progress overlay and ends the swipe refresh. It runs only once dispatched, so
 * cancelling the scope first (closing the screen) leaves it undone.
 */
public final class LoadDropsBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SelectAPIDrop activity;
    public final boolean isLoadingMore;

    /**
     * completion is the launch's continuation slot of a suspend block; this block never
     * suspends, so it is not kept.
     */
    public LoadDropsBlock(SelectAPIDrop activity, boolean isLoadingMore, Continuation<?> completion) {
        this.activity = activity;
        this.isLoadingMore = isLoadingMore;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        List drops = new ArrayList();
        if (isLoadingMore) {
            // The offset below is this list's size. Loading more with 5 rows shown reads from the
            // sixth saved drop on; a refresh starts empty, so offset 0 reads them all.
            drops.addAll(activity.adapter.drops);
        }
        // Saved drops in the order they were added; color_rgb is the form's "#rrggbb".
        DropsDatabase db = new DropsDatabase(activity);
        // In SQLite, LIMIT -1 means no limit. It is there because OFFSET is only allowed after a
        // LIMIT.
        Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT name, color_rgb FROM drops ORDER BY id LIMIT -1 OFFSET ?",
                new String[] {String.valueOf(drops.size())});
        while (c.moveToNext()) {
            // parseColor throws IllegalArgumentException on text it cannot read. Example:
            // "#ff8800" gives red 255, green 136 and blue 0.
            int color = Color.parseColor(c.getString(1));
            drops.add(new Drop(c.getString(0), new Payload(Color.red(color), Color.green(color), Color.blue(color))));
        }
        c.close();
        db.close();
        activity.adapter.drops = drops;
        // notifyDataSetChanged is used because the whole list object was replaced.
        activity.adapter.notifyDataSetChanged();
        activity.progressBarView.setVisibility(View.GONE);
        activity.swipeRefreshLayout.setRefreshing(false);
        return Unit.INSTANCE;
    }
}
