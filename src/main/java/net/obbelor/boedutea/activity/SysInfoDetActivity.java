/*
 * Shows a system-notice detail screen by handing its lifecycle to SysInfoDetControl. The control
 * is created once in addUserLayout. onRecycleUserView recycles it but keeps the reference, so a
 * later addUserLayout reuses the same instance. Configuration changes are not forwarded to the
 * control.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.SysInfoDetControl;

/**
 * 系统通知详情Activity。
 * 
 * @category 系统通知详情Activity<br/>
 */

public class SysInfoDetActivity extends BaseActivity {

    private SysInfoDetControl mControl;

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
            mControl = new SysInfoDetControl();
        }
		return R.layout.activity_sysinfodet;
	}

	@Override
	protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
	}

}
