/*
 * Vertical layout that stacks a header label, the scrolling list (weight 1) and a footer label,
 * both labels starting at zero height. onInterceptTouchEvent records the down position and, once a
 * move passes the touch slop while the list sits at its top or end, sets PULLING_START or
 * PULLING_END and takes the gesture. onTouchEvent then grows the matching label by half the finger
 * travel. On ACTION_UP a pull of at least the header height switches to REFRESHING and calls the
 * listener; anything shorter resets. While REFRESHING, touches pass straight through until
 * onRefreshComplete. A scroll listener separately reports when the end of the list comes into
 * view.
 */
package net.obbelor.boedutea.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.obbelor.boedutea.R;

/**
 * A list that refreshes when pulled down at its top and loads more when pulled up at its end:
 * a pull past the header's height calls the matching method of the OnRefreshListener2, and the
 * list stays in the refreshing state until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    public enum Mode {
        /** No pulling. */
        DISABLED,
        /** Pull down to refresh and pull up to load more. */
        BOTH
    }

    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Label height is the finger travel divided by this, so a 100 px drag shows a 50 px label.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Used both as the pull needed to refresh and as the label height while refreshing. At density
     * 3 that is 150 px, so the finger must travel 300 px.
     */
    private static final int HEADER_HEIGHT_DP = 50;

    private enum State { RESET, PULLING_START, PULLING_END, REFRESHING }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mHeaderHeight;

    /**
     * DISABLED blocks pulls in both directions; BOTH allows both.
     */
    private Mode mMode = Mode.BOTH;
    private State mState = State.RESET;
    private float mInitialY;
    private OnRefreshListener2<T> mOnRefreshListener;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    /**
     * Set on every scroll callback and read when scrolling goes idle.
     */
    private boolean mLastItemVisible;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        mHeader = createLabel(context);
        mFooter = createLabel(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // Header and footer start collapsed; only setLabelHeight opens them.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires at each transition to idle while the end is in view, so it can fire more
                // than once for the same position.
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible
                        && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // With 20 items, first visible 15 and 4 visible, 15 + 4 = 19 ≥ 19, so this counts
                // as visible even though item 19 itself is not shown.
                mLastItemVisible = totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    /**
     * Makes the view that scrolls the content (a ListView, a GridView).
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * Ends the refreshing state and hides the header and footer.
     */
    public final void onRefreshComplete() {
        mState = State.RESET;
        setLabelHeight(mHeader, 0);
        setLabelHeight(mFooter, 0);
    }

    private boolean isReadyForPullStart() {
        Adapter adapter = mRefreshableView.getAdapter();
        // With no adapter or an empty one, both checks say ready, so an empty list can be pulled
        // either way.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        View first = mRefreshableView.getChildAt(0);
        // The first row must be shown and its top must not sit above the top padding, meaning the
        // list is not scrolled at all.
        return mRefreshableView.getFirstVisiblePosition() == 0
                && (first == null || first.getTop() >= mRefreshableView.getPaddingTop());
    }

    private boolean isReadyForPullEnd() {
        Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int count = mRefreshableView.getCount();
        View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        // The last row must be shown with its bottom inside the bottom padding.
        return mRefreshableView.getLastVisiblePosition() == count - 1
                && (last == null || last.getBottom()
                <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, the list scrolls normally and no new pull can start.
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                // Each new gesture clears any pull state left from the last one.
                mState = State.RESET;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                // A positive dy means the finger moved down. When a short list is ready at both
                // ends, the direction of travel alone picks the state.
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mState = State.PULLING_START;
                } else if (dy < -mTouchSlop && isReadyForPullEnd()) {
                    mState = State.PULLING_END;
                }
                break;
            default:
                break;
        }
        // Once a pull state is set, the remaining events come here and the list receives
        // ACTION_CANCEL.
        return mState == State.PULLING_START || mState == State.PULLING_END;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                // A down that reaches here is claimed only when the list is at one of its ends.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                // Covers moves that arrive here without having been classified by interception.
                if (mState == State.RESET) {
                    onInterceptTouchEvent(event);
                }
                // When the state is still RESET, showPull changes no label.
                showPull((int) (Math.abs(event.getY() - mInitialY) / FRICTION));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int distance = (int) (Math.abs(event.getY() - mInitialY) / FRICTION);
                // With a 150 px header, an UP after 320 px of travel gives 160 and refreshes; 280
                // px gives 140 and resets. ACTION_CANCEL always resets.
                if (mState != State.RESET && distance >= mHeaderHeight
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    startRefreshing();
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    private void showPull(int distance) {
        // The label text switches to its release prompt once the pull reaches the refresh
        // threshold.
        boolean release = distance >= mHeaderHeight;
        if (mState == State.PULLING_START) {
            mHeader.setText(release ? R.string.pull_to_refresh_release_label
                    : R.string.pull_to_refresh_pull_label);
            setLabelHeight(mHeader, distance);
        } else if (mState == State.PULLING_END) {
            mFooter.setText(release ? R.string.pull_to_refresh_from_bottom_release_label
                    : R.string.pull_to_refresh_from_bottom_pull_label);
            setLabelHeight(mFooter, distance);
        }
    }

    private void startRefreshing() {
        // The direction must be read before the state is overwritten with REFRESHING.
        boolean fromStart = mState == State.PULLING_START;
        mState = State.REFRESHING;
        TextView label = fromStart ? mHeader : mFooter;
        label.setText(R.string.pull_to_refresh_refreshing_label);
        // The label stays open at the header height until onRefreshComplete collapses it.
        setLabelHeight(label, mHeaderHeight);
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private static void setLabelHeight(TextView label, int height) {
        // The cast assumes the labels were added to this layout with LinearLayout parameters;
        // setLayoutParams triggers the relayout.
        LayoutParams lp = (LayoutParams) label.getLayoutParams();
        lp.height = height;
        label.setLayoutParams(lp);
    }
}
