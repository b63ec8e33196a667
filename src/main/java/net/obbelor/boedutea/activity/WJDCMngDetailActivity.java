/*
 * Hosts WJDCMngDetailControl through BaseActivity's hooks, using the same activity_wjdcdetail
 * layout as WJDCDetailActivity. addUserLayout creates the control only when none exists, and the
 * other hooks forward the view, configuration changes and recycling to it. onRecycleUserView
 * clears the field so that a later layout call starts from a new control.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.WJDCMngDetailControl;

public class WJDCMngDetailActivity extends BaseActivity {

	private WJDCMngDetailControl 	mControl;

	@Override
	protected void onUserInit(View contentView) {
		if (mControl != null) {
			mControl.initRootView(contentView, WJDCMngDetailActivity.this);
		}
	}

	@Override
	protected int addUserLayout() {
		if (mControl == null) {
			mControl = new WJDCMngDetailControl();
		}
		return R.layout.activity_wjdcdetail;
	}

	@Override
	protected void onRecycleUserView() {
		if (mControl != null) {
			mControl.recycleRootView();
			mControl = null;
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (mControl != null) {
			mControl.configChangedRootView(newConfig);
		}
	}

	@Override
	protected void setUserUITheme() {

	}
}
