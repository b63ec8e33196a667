/*
 * Hosts the exam course list screen by passing BaseActivity's hooks on to ExamCourseListControl.
 * addUserLayout creates the control once and returns the layout. Later hooks forward the root
 * view, configuration changes and recycling to it, and each is guarded so it does nothing while
 * the control is null.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ExamCourseListControl;

/**
 * 考试的学科列表界面
 */
public class ExamCourseListActivity extends BaseActivity {
    private ExamCourseListControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null)
            mControl.initRootView(rootView, this);
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null)
            mControl.configChangedRootView(newConfig);
    }

    @Override
    protected int addUserLayout() {
        // The control is kept across repeated layout calls rather than rebuilt.
        if (mControl == null) {
            mControl = new ExamCourseListControl();
        }
        return R.layout.activity_examcourselist;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null)
            mControl.recycleRootView();
    }

    @Override
    protected void setUserUITheme() {
    }
}
