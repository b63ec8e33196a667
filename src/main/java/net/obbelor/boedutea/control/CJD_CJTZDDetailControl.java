/*
 * Shows the course name on one course's grade-notice page, from the CourseParams given at
 * construction.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.vipreport.CourseParams;

/**
 * One course's grade notice: the course it belongs to.
 */
public class CJD_CJTZDDetailControl extends BaseControl {
    /**
     * May be null; onUserInit checks before reading it.
     */
    private final CourseParams item;

    public CJD_CJTZDDetailControl(CourseParams item) {
        this.item = item;
    }

    @Override
    public void onEventMainThread(Object event) {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserInit(View rootView) {
        // With a null item the label keeps its layout text.
        if (item != null) {
            ((TextView) mRootView.findViewById(R.id.cjd_cjtzddetail_course)).setText(item.getCourseName());
        }
    }
}
