/*
 * Builds one tab view per LCGZTabAdapter entry into a horizontal LinearLayout. select keeps the
 * chosen tab in step with an optional ViewPager: it marks one tab selected and scrolls it toward
 * the centre. Adapter and pager can be set in either order, since each setter calls select with
 * the pager's current page, or 0 when there is no pager yet.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.obbelor.boedutea.adapter.LCGZTabAdapter;

/**
 * A scrolling row of tabs tied to a ViewPager: tapping a tab shows its page, and turning a page
 * selects its tab.
 */
public class LCGZScrollTabView extends HorizontalScrollView {
    private final LinearLayout mContainer;
    private LCGZTabAdapter mAdapter;
    private ViewPager mViewPager;

    public LCGZScrollTabView(Context context) {
        this(context, null);
    }

    public LCGZScrollTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container is the single child a HorizontalScrollView takes. Wrapping its width lets
        // the row grow wider than the view and scroll.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(LCGZTabAdapter adapter) {
        mAdapter = adapter;
        // Tabs of a previous adapter are dropped. This view builds its tabs only here, so new
        // adapter data shows once setAdapter is called again.
        mContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            View tab = adapter.getView(i, mContainer);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (mViewPager != null) {
                        // When the page changes, setCurrentItem fires onPageSelected, which calls
                        // select again with the same index.
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
            mContainer.addView(tab);
        }
        select(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int index) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setSelected(i == index);
        }
        // An index outside the tabs, as with no tabs yet, only clears every tab's selected state.
        if (index >= 0 && index < mContainer.getChildCount()) {
            View tab = mContainer.getChildAt(index);
            // Centres the tab: a tab at left 500, 100 wide, in a 300 px view scrolls to 400.
            // HorizontalScrollView clamps values past either end.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
