package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.control.base.BaseControl;

/**
 * 教师页: host TeacherFragment; the main screen's pager holds only the home and my pages, so it is not shown.
 */
public class TeacherControl extends BaseControl {

    /**
     * Nothing is bound here, and updateFromParent is empty, so a refresh from the main screen
     * changes nothing.
     */
    @Override
    protected void onUserInit(View rootView) {
    }

    /** Refresh pushed down by the main screen. */
    public void updateFromParent() {
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onEventMainThread(Object type) {
    }
}
