package net.obbelor.boedutea.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter whose pages are built like list rows: getView gets a page view that left the
 * pager earlier (or null) to fill again.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final List<View> mRecycled = new ArrayList<View>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the most recently removed page, not matched by position, so getView must rebind
        // every field.
        View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The page is kept for reuse, so the pool grows as pages are destroyed and shrinks as new
        // ones are made.
        mRecycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the two are compared by identity.
        return view == object;
    }
}
