/*
 * Supplies a ViewPager with a fixed list of fragments and a parallel list of tab titles that share
 * the same positions.
 */
package net.obbelor.boedutea.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class MyPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = new ArrayList<Fragment>();
    List<String> list;

    public MyPagerAdapter(FragmentManager fragmentManager, List<String> list, List<Fragment> fragments) {
        super(fragmentManager);
        this.list = list;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept alive; nothing is destroyed.
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Expects the title list to hold at least as many entries as there are fragments, since
        // getCount counts fragments only.
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages.
        return fragments != null ? fragments.size() : 0;
    }
}
