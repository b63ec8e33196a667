/*
 * Supplies a FragmentPagerAdapter with a growing list of page fragments. Each page's index is the
 * order in which addFragment was called for it.
 */
package net.obbelor.boedutea.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tabbed screen, in the order they were added.
 */
public class LCGZPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<Fragment>();

    public LCGZPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * getCount reads this list directly. Pages added after the pager already shows the adapter
     * need a notifyDataSetChanged call.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
