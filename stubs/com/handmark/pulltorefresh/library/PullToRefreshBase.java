// Stand-in for handmark's PullToRefreshBase (not served): only the members this app calls.
// Pulling the wrapped view down at its top (or up at its bottom, with Mode.BOTH) past a
// threshold shows the indicator and calls the listener; onRefreshComplete hides it again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view can be pulled. */
    public enum Mode {
        /**
         * The library's Mode also has DISABLED, PULL_FROM_END and MANUAL_REFRESH_ONLY, which this
         * stub lacks.
         */
        PULL_FROM_START, BOTH
    }

    /** Told when a pull asks for a refresh; isHeaderShown says from which end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private final int mTouchSlop;
    private final int mThreshold;
    private float mInitialY;
    /** The end being pulled (true: start, false: end), or null. */
    private Boolean mPullingStart;
    private boolean mRefreshing;
    private boolean mHeaderShown;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first item at the top, so a pull down can start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last item at the bottom, so a pull up can start. */
    protected abstract boolean isReadyForPullEnd();

    /** The indicator at the start (header) or end (footer). */
    protected abstract TextView getIndicator(boolean start);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    /** Whether the refresh in progress came from a pull at the start. */
    public boolean isHeaderShown() {
        return mHeaderShown;
    }

    /** Ends the refresh: the indicators close. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderShown = false;
        showIndicator(getIndicator(true), 0, null);
        showIndicator(getIndicator(false), 0, null);
    }

    private void showIndicator(TextView indicator, int height, String text) {
        indicator.setText(text);
        indicator.getLayoutParams().height = height;
        indicator.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mPullingStart = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mPullingStart = true;
                } else if (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
                    mPullingStart = false;
                }
                return mPullingStart != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPullingStart == null || mRefreshing) return false;
        int distance = (int) Math.abs(event.getY() - mInitialY) / 2;
        TextView indicator = getIndicator(mPullingStart);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showIndicator(indicator, distance, distance >= mThreshold ? "松开刷新"
                        : mPullingStart ? "下拉刷新" : "上拉加载更多");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (distance >= mThreshold) {
                    mRefreshing = true;
                    mHeaderShown = mPullingStart;
                    showIndicator(indicator, mThreshold, "正在加载...");
                    if (mListener != null) mListener.onRefresh(this);
                } else {
                    showIndicator(indicator, 0, null);
                }
                mPullingStart = null;
                return true;
        }
        return true;
    }
}
