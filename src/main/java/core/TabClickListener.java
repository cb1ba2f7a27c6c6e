/*
 * Moves the pager to a tab and recolours both tab buttons. The colouring is shared with
 * TabPageChangeListener, so clicks and swipes look the same.
 */
package core;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.brabevio.eyedropalarm.MainActivity;

/**
 * MainActivity's tab buttons: tab 0 the schedules page, 1 the saved drops. The chosen tab turns
 * black with white text and the other white with black text.
 */
public final class TabClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ViewPager viewPager;
    public final Button schedules;
    public final Button drops;
    public final int tab;

    public TabClickListener(MainActivity activity, ViewPager viewPager, Button schedules, Button drops, int tab) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.schedules = schedules;
        this.drops = drops;
        this.tab = tab;
    }

    @Override
    public final void onClick(View view) {
        // ViewPager calls onPageSelected only when the page changes, so a click on the tab already
        // shown does not reach TabPageChangeListener. The colour call below covers that case; on a
        // real change the colours are simply set twice.
        viewPager.setCurrentItem(tab);
        TabPageChangeListener.colour(schedules, drops, tab);
    }
}
