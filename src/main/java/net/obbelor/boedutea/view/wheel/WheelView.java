/*
 * Picker that keeps one current index and rebuilds a fixed number of item rows around it on every
 * change. The adapter supplies each row, reusing the old row views in order, and supplies blank
 * rows past either end. The wheel takes every touch from its children. A vertical drag moves the
 * current item one step per row height, and a tap on a row moves to that row. Each change is
 * clamped to the item range and reported to the listeners with the old and new index.
 */
package net.obbelor.boedutea.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: it shows the visible items around the current one (the current item in the
 * middle, highlighted); dragging moves the current item one step per item height, and each
 * change goes to the changing listeners.
 */
public class WheelView extends LinearLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    /**
     * Number of rows shown. The current item sits at row visibleItems / 2, so with 4 rows it is
     * the third.
     */
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private float lastTouchedY;
    private boolean moved;

    /**
     * Any change in the adapter's data rebuilds the rows with the current index unchanged.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter's observer must be removed, or its changes would keep rebuilding this
        // wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items the index is left unchanged and nothing is reported.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // With 10 items, 15 becomes 9 and -3 becomes 0. If the clamped index equals the current
        // one, nothing is rebuilt or reported.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            // Listeners are called on a copy, so a listener may add another during the call
            // without breaking the loop.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuildItems() {
        // Old rows are kept and handed back to the adapter in order, so each row slot reuses its
        // own view.
        List<View> cached = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            cached.add(getChildAt(i));
        }
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // With current 0 and 5 rows the indexes are -2 to 2, so the top two rows are blank.
        int first = currentItem - visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            int index = first + i;
            View convert = i < cached.size() ? cached.get(i) : null;
            View item = viewAdapter.getItem(index, convert, this);
            if (item == null) {
                item = viewAdapter.getEmptyItem(convert, this);
            }
            // Only the current item's row gets the highlight; the others are cleared, because
            // reused rows keep their old background.
            item.setBackgroundColor(index == currentItem ? Color.parseColor("#E0E0E0") : Color.TRANSPARENT);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always intercepts, so child rows never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getChildCount() == 0) {
            return false;
        }
        // Row height is the wheel's height shared evenly among the rows, at least 1 so the
        // division below cannot be by zero.
        int itemHeight = Math.max(1, getHeight() / getChildCount());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                moved = false;
                // Keeps parents from taking the drag, for example a scroll view around the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives positive steps, which moves to later items. A move of
                // 2.5 row heights gives 2 steps, and the remaining half row is kept in
                // lastTouchedY for the next move.
                int steps = (int) ((lastTouchedY - event.getY()) / itemHeight);
                if (steps != 0) {
                    lastTouchedY -= steps * itemHeight;
                    moved = true;
                    setCurrentItem(currentItem + steps);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release within a quarter row of the down point, with no step taken, counts as
                // a tap.
                if (!moved && Math.abs(event.getY() - lastTouchedY) < itemHeight / 4f) {
                    // a tap on an item above or below the middle moves to it
                    int tapped = (int) (event.getY() / itemHeight);
                    // With 5 rows, tapping row 4 adds 4 - 2 = 2 to the index. Tapping a blank row
                    // past the end is clamped to the last item.
                    setCurrentItem(currentItem + tapped - visibleItems / 2);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
