/*
 * Shows the teacher-information detail screen by handing its lifecycle to SubTeacherInfoControl
 * through BaseActivity's hooks. addUserLayout creates the control; onUserInit, onUserconfigChanged
 * and onRecycleUserView forward to it only while it exists, so each of them does nothing before
 * addUserLayout has run or after the view is recycled.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.SubTeacherInfoControl;

/**
 * 教师信息详情工作台Activity。
 * 
 * @category 教师信息详情工作台Activity<br/>
 */

public class SubTeacherInfoActivity extends BaseActivity {

    private SubTeacherInfoControl mControl;

	@Override
	protected void onUserInit(View root) {
        if (mControl != null) {
            mControl.initRootView(root, this);
        }
	}

	@Override
	protected void setUserUITheme() {

	}

	@Override
	protected int addUserLayout() {
        if (mControl == null) {
            mControl = new SubTeacherInfoControl();
        }
		return R.layout.activity_subparinfo;
	}

	@Override
	protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Clearing the reference lets a later addUserLayout create a fresh control instead of
            // reusing the recycled one.
            mControl = null;
        }
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
	}

}
