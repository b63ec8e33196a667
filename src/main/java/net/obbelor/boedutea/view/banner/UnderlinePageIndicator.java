/*
 * Registers itself as the pager's page-change listener and records the page and scroll offset on
 * each callback. It draws a bar one page wide, which is the inner width divided by the page count,
 * at that position. Each callback is then forwarded to the listener given to
 * setOnPageChangeListener. While fades are on, every scroll makes the bar opaque and sets it to
 * turn transparent 300 ms after the last scroll. setViewPager must come before switchItem, and
 * recycleView unhooks both listeners.
 */
package net.obbelor.boedutea.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A line under the title of the pager's current page: it follows the pager's scrolling and
 * passes the pager's page events on to its own listener. With fades on, the line fades out
 * when the pager stops.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Milliseconds after the last onPageScrolled before the bar turns transparent.
     */
    private static final int FADE_DELAY = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private boolean mFades = true;
    private int mCurrentPage;
    /**
     * The fraction of the way from mCurrentPage toward the next page, as the pager reports it.
     */
    private float mPositionOffset;

    private final Runnable mFadeRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again when the runnable runs, so a fade that was already posted does nothing
            // once fading is off.
            if (mFades) {
                mPaint.setAlpha(0);
                invalidate();
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#2E7D32"));
    }

    public void setFades(boolean fades) {
        mFades = fades;
        // Turning fades off cancels any pending fade and restores full opacity; otherwise the bar
        // could stay invisible.
        if (!fades) {
            removeCallbacks(mFadeRunnable);
            mPaint.setAlpha(0xFF);
            invalidate();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooks the previous pager so that its scrolling no longer moves this bar.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * Moves the pager (and so the line) to the given page.
     */
    public void switchItem(int item) {
        // Needs setViewPager to have been called first, since mViewPager is used here directly.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    public void recycleView() {
        removeCallbacks(mFadeRunnable);
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager = null;
        }
        mListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // For example, a 300 px inner width with 3 pages gives 100 px per page. On page 1, halfway
        // toward page 2, left = paddingLeft + 150.
        float left = getPaddingLeft() + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        if (mFades) {
            // Cancelling before posting again means only the last scroll's timer fires, so the bar
            // stays visible for the whole drag.
            removeCallbacks(mFadeRunnable);
            mPaint.setAlpha(0xFF);
            postDelayed(mFadeRunnable, FADE_DELAY);
        }
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // The offset is reset so the bar snaps to the selected page until the next scroll
        // callback.
        mPositionOffset = 0;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
