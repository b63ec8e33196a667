/*
 * Pages a view pager through a list of fragments given at construction. Each position maps
 * straight to the list index.
 */
package net.obbelor.boedutea.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages (fragments) of a main screen's pager.
 */
public class MainContentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MainContentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept, not copied, and its size at each getCount call is the page count.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
