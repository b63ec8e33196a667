/*
 * Feeds every touch to a ScaleGestureDetector, which keeps a scale factor clamped between 1 and 3
 * along with its focus point. dispatchDraw applies that scale to the children's drawing. When the
 * finger lifts, the code checks for a long, mostly horizontal drag with no pinch at 1x, and only
 * then tells the listeners its direction. The list's own scrolling still receives each event
 * afterwards.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.data.SwipeListener;

/**
 * A list of answer-sheet pictures that can be zoomed with two fingers (1x to 3x) and that reports
 * a horizontal swipe (at 1x) to its SwipeListeners as LeftToRight or RightToLeft.
 */
public class ZoomListView extends ListView {

    public enum Action {
        LeftToRight,
        RightToLeft
    }

    private static final float MAX_SCALE = 3.0f;
    private static final int SWIPE_MIN_DP = 80;

    /**
     * Listeners are called in the order they were added; a listener added twice is called twice.
     */
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private ScaleGestureDetector mScaleDetector;
    private float mScale = 1.0f;
    private float mFocusX;
    private float mFocusY;
    private float mDownX;
    private float mDownY;
    /**
     * Set by any scale step in the current gesture and cleared on ACTION_DOWN, so a pinch never
     * also counts as a swipe.
     */
    private boolean mScaled;

    public ZoomListView(Context context) {
        super(context);
        init(context);
    }

    public ZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // For example, at 2.5x a factor of 1.5 would give 3.75, which is clamped
                        // to 3. Shrinking stops at 1.
                        mScale = Math.max(1.0f, Math.min(mScale * detector.getScaleFactor(), MAX_SCALE));
                        mFocusX = detector.getFocusX();
                        mFocusY = detector.getFocusY();
                        mScaled = true;
                        invalidate();
                        return true;
                    }
                });
    }

    public void addActionListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mScaled = false;
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                float min = SWIPE_MIN_DP * getResources().getDisplayMetrics().density;
                // A swipe needs no pinch in this gesture, no zoom, more than 80 dp of horizontal
                // travel, and more than twice as much x movement as y. At density 2, dx = 200 and
                // dy = 60 qualify, since 200 > 160 and 200 > 120.
                if (!mScaled && mScale == 1.0f && Math.abs(dx) > min && Math.abs(dx) > 2 * Math.abs(dy)) {
                    Action action = dx > 0 ? Action.LeftToRight : Action.RightToLeft;
                    // Iterating over a copy lets a listener add listeners during its callback
                    // without a ConcurrentModificationException.
                    for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                        listener.OnAction(action);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Only the drawing is scaled; touch positions and scrolling stay in unscaled coordinates.
        canvas.scale(mScale, mScale, mFocusX, mFocusY);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
