/*
 * Keeps a single selection over MyStats' list by scanning every entry against the tapped one and
 * flipping only the flags that differ.
 */
package listeners;

import java.util.List;

import app.function.UnaryFunction;
import app.models.DropStats;

import com.brabevio.eyedropalarm.android.activities.MyStats;

/**
 * MyStats' row callback: the tapped entry
 * becomes the one selected row, and only the rows whose selection changed are redrawn.
 * which is the app's number for this lambda (MyStats passes 1).
 */
public final class StatsRowSelector implements UnaryFunction {
    public final MyStats activity;

    public StatsRowSelector(int which, MyStats activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object argument) {
        // The list is read from the activity on each call, so a replaced list is still the one
        // scanned.
        List list = activity.dropsList;
        for (int i = 0; i < list.size(); i++) {
            DropStats drop = (DropStats) list.get(i);
            // Matched by identity: equal entries repeat in the list and equals ignores isSelected.
            boolean selected = drop == argument;
            // Example: with row 2 selected, tapping row 5 flips rows 2 and 5 and redraws only
            // those two; tapping row 5 again changes nothing. An argument not in the list clears
            // every selection.
            if (drop.isSelected != selected) {
                drop.isSelected = selected;
                activity.dropsAdapter.notifyItemChanged(i);
            }
        }
        // UnaryFunction must return a value, and this callback has none to give.
        return null;
    }
}
