/*
 * Holds the window's content and closes the activity on a horizontal swipe. onInterceptTouchEvent
 * decides at each ACTION_DOWN whether the touch began inside the left edge strip. If it did, the
 * first ACTION_MOVE is taken from the children. onTouchEvent then waits for ACTION_UP and measures
 * how far the finger travelled. Taps and drags that begin elsewhere still reach the content.
 */
package net.obbelor.boedutea.view.gesture;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the activity's content; a swipe that starts at the left edge (edge flag 1) and runs over
 * a third of the width closes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final int EDGE_LEFT = 1;

    /**
     * Width of the strip in dp; at density 2 it is 40 px.
     */
    private static final int EDGE_SIZE_DP = 20;

    private Activity mActivity;
    private boolean mEnable = true;
    private int mEdgeFlag = EDGE_LEFT;
    private float mDownX;
    private boolean mTracking;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Moves the window's content into this layout.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is the content root. It must be removed from the decor before
        // addView, because a view that still has a parent cannot be added to another.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float edge = EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
            mDownX = ev.getX();
            // Tracking starts only if the left flag is set and the touch is inside the strip. An
            // ACTION_DOWN outside the strip clears tracking from the last gesture.
            mTracking = (mEdgeFlag & EDGE_LEFT) != 0 && mDownX <= edge;
        }
        // Only a move is intercepted, so a plain tap inside the strip still reaches the child
        // under it.
        return mTracking && ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || !mTracking) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mTracking = false;
            // On a 1080 px wide layout the finger must travel more than 360 px to the right. A
            // leftward or shorter swipe leaves the activity open.
            if (ev.getX() - mDownX > getWidth() / 3f && mActivity != null) {
                // An activity that implements SwipeBackActivityBase does its own closing; any
                // other activity is simply finished.
                if (mActivity instanceof SwipeBackActivityBase) {
                    ((SwipeBackActivityBase) mActivity).scrollToFinishActivity();
                } else {
                    mActivity.finish();
                }
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mTracking = false;
        }
        // While tracking, every event is consumed, so the content sees none of the swipe.
        return true;
    }
}
