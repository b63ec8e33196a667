// Stand-in for ConvenientBanner (not served): only the members this app calls.
// A ViewPager of the given items with a row of indicator dots, turning pages on a timer.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    private final LinearLayout mIndicator;
    private final List<ImageView> mDots = new ArrayList<>();
    private final ViewPager mPager;
    private List<T> mItems = new ArrayList<>();
    private int[] mIndicatorIds;
    private boolean mManualPageable = true;
    private long mTurningMillis;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mTurningMillis <= 0 || mItems.isEmpty()) return;
            // After the last page this scrolls back across all the pages to the first, and a touch
            // does not pause the turning; the library's banner loops endlessly by default and
            // stops turning while touched.
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mItems.size(), true);
            postDelayed(this, mTurningMillis);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Swiping by hand stops at the first and last pages here, unlike the library's
                // looping pager.
                return mManualPageable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return mManualPageable && super.onTouchEvent(ev);
            }
        };
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(mIndicator, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /** Shows the items, one page each, made by the creator's holders. */
    public ConvenientBanner setPages(final CBViewHolderCreator creator, List<T> items) {
        mItems = items;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = creator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, mItems.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildDots();
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        mIndicator.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Turns to the next page every interval, round to the first after the last. */
    public ConvenientBanner startTurning(long intervalMillis) {
        removeCallbacks(mTurn);
        mTurningMillis = intervalMillis;
        postDelayed(mTurn, intervalMillis);
        return this;
    }

    /** The two drawables of the dots: {not shown, shown}. */
    public ConvenientBanner setPageIndicator(int[] drawableIds) {
        mIndicatorIds = drawableIds;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        mIndicator.setLayoutParams(lp);
        return this;
    }

    /** Whether the user can swipe the pages by hand. */
    public ConvenientBanner setManualPageable(boolean manualPageable) {
        mManualPageable = manualPageable;
        return this;
    }

    private void buildDots() {
        mIndicator.removeAllViews();
        mDots.clear();
        if (mIndicatorIds == null) return;
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItems.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            mIndicator.addView(dot, lp);
            mDots.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(mIndicatorIds[i == mPager.getCurrentItem() ? 1 : 0]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
