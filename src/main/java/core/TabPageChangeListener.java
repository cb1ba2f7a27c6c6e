/*
 * Listens for page changes and hands the new position to colour, the one place that sets both tab
 * buttons' colours.
 */
package core;

import android.graphics.Color;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows MainActivity's pager, so that swiping to a page colours its tab as a click would.
 */
public final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final Button schedules;
    public final Button drops;

    public TabPageChangeListener(Button schedules, Button drops) {
        this.schedules = schedules;
        this.drops = drops;
    }

    @Override
    public final void onPageSelected(int position) {
        // position comes straight from the pager; with two pages it is 0 or 1.
        colour(schedules, drops, position);
    }

    /**
     * The chosen tab black with white text, the other white with black text.
     */
    static void colour(Button schedules, Button drops, int tab) {
        // Anything but 0 counts as the drops tab, so 1 makes drops black and schedules white. Both
        // buttons are set on every call, so the result never depends on earlier colours.
        Button chosen = tab == 0 ? schedules : drops;
        Button other = tab == 0 ? drops : schedules;
        chosen.setBackgroundColor(Color.BLACK);
        chosen.setTextColor(Color.WHITE);
        other.setBackgroundColor(Color.WHITE);
        other.setTextColor(Color.BLACK);
    }
}
