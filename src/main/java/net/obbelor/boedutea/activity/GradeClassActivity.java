/*
 * Shows the grade-and-class screen on BaseActivity, with a GradeClassControl doing the work.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.GradeClassControl;

public class GradeClassActivity extends BaseActivity {
    private GradeClassControl mControl;

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View root) {
        // Acts only after addUserLayout has created the control.
        if (null != mControl) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Lazy creation keeps one control across repeated calls.
        if (null == mControl) {
            mControl = new GradeClassControl();
        }
        return R.layout.activity_gradeclass;
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // Nulled so that later configuration changes skip the recycled control.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
