package net.obbelor.boedutea.adapter.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments; a page's title is the given title at its position, else the PAGE_TITLE
 * string in its fragment's arguments.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public static final String PAGE_TITLE = "page_title";

    private final ArrayList<Fragment> fragments;
    /**
     * Optional. When set it must have an entry for every fragment; it takes priority over the
     * fragments' arguments.
     */
    private String[] titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        this(fm, fragments);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when no fragment with this page's item id is already attached.
        return fragments.get(position);
    }

    /** Each fragment its own id: a new set of fragments put on the same pager (another course) is shown, not the old ones. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null) {
            return titles[position];
        }
        // A fragment without arguments gets an empty title.
        if (fragments.get(position).getArguments() == null) {
            return "";
        }
        return fragments.get(position).getArguments().getString(PAGE_TITLE, "");
    }
}
