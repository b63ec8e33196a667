package net.obbelor.boedutea.view.gesture;

/**
 * What an activity that can be closed by a swipe from its edge offers.
 */
public interface SwipeBackActivityBase {

    /**
     * The layout that tracks the edge swipe for this activity.
     */
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * Closes the activity once the swipe is done.
     */
    void scrollToFinishActivity();
}
