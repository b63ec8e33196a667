/*
 * Drives a PullToRefreshListView with synthetic touch drags and records which OnRefreshListener2
 * method fires. setUp gives the list two rows, attaches it to an activity and lays it out at 480
 * by 800 pixels. The tests expect a downward drag to call onPullDownToRefresh and later drags to
 * be ignored until onRefreshComplete. After that an upward drag calls onPullUpToRefresh, while a
 * short drag or DISABLED mode calls neither.
 */
package net.obbelor.boedutea.view.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Pulling the list down refreshes it, pulling it up loads more, through the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PullToRefreshListViewTest {

    private PullToRefreshListView list;
    /**
     * Holds "down" and "up" in the order the listener gets them, compared as list text.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new PullToRefreshListView(activity);
        list.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, new String[]{"一", "二"}));
        activity.setContentView(list);
        // measure and layout give the view its size directly, so the drags below move within known
        // bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
    }

    /**
     * One DOWN, ten evenly spaced MOVEs and one UP, all at x 100; drag(100, 500) moves 40 px a
     * step through y 140, 180 … 500, with events 10 ms apart and the UP at 200 ms.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        drag(100, 500);
        assertEquals("[down]", calls.toString());

        // still refreshing: a second pull is ignored until onRefreshComplete
        drag(700, 200);
        assertEquals("[down]", calls.toString());

        list.onRefreshComplete();
        // After onRefreshComplete the same 500 px upward drag is accepted and reported as "up".
        drag(700, 200);
        assertEquals("[down, up]", calls.toString());
    }

    @Test
    public void aShortPullOrADisabledListDoesNothing() {
        // A 30 px pull, 3 px a step, is expected to stay under the point where a refresh starts.
        drag(100, 130);
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        // A 400 px pull that would refresh in the default mode does nothing once the mode is
        // DISABLED.
        drag(100, 500);
        assertEquals("[]", calls.toString());
    }
}
