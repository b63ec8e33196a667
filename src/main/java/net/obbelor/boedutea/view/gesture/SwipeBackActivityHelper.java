/*
 * Wraps an activity's content in a SwipeBackLayout. The activity calls onActivityCreate to build
 * the layout, then onPostCreate to move the window's content into it. Calling onPostCreate first
 * would throw a NullPointerException.
 */
package net.obbelor.boedutea.view.gesture;

import android.app.Activity;
import android.view.View;

/**
 * Puts a SwipeBackLayout between the activity's window and its content.
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    /**
     * Returns null until onActivityCreate has run. After onPostCreate the layout holds the
     * content, so the content's views can be found through it.
     */
    public View findViewById(int id) {
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
