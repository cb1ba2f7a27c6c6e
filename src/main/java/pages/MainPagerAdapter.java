/*
 * Creates a new page fragment for each position the pager asks for.
 */
package pages;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * MainActivity's two pages: 0 the schedules list, 1 the saved drops.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is moved to resumed; the other page stays started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public final Fragment getItem(int position) {
        // Any position other than 0 gets the drops page. The count of 2 keeps positions to 0 and
        // 1.
        return position == 0 ? new WebViewHolder() : new DropsWebViewHolder();
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
