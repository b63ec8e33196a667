/*
 * Hosts the acticity_classcourse layout through BaseActivity: each addUserLayout call creates a
 * new ClassCourseControl, and the init, configuration-change and recycle hooks forward to the
 * current control when it is set.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ClassCourseControl;

/**
 * 当前班级课表界面
 */
public class ClassCourseActivity extends BaseActivity {

    private ClassCourseControl mControl;

    @Override
    protected void onUserInit(View contentView) {
        if (mControl != null) {
            mControl.initRootView(contentView, this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The field keeps the recycled control; the next addUserLayout replaces it with a new
            // one.
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected int addUserLayout() {
        mControl = new ClassCourseControl();
        return R.layout.acticity_classcourse;
    }
}
