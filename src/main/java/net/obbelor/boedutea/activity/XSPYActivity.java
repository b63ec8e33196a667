/*
 * Hosts a screen whose setup, teardown, configuration changes and activity results are all handed
 * to an XSPYControl. addUserLayout turns off dragging, creates a fresh control and returns the
 * layout. The init, recycle and configuration hooks forward to that control only while it exists.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.XSPYControl;

public class XSPYActivity extends BaseActivity implements OnFragmentSelector {

	private XSPYControl mControl;

	//初始化布局
	@Override
	protected void onUserInit(View view) {
		if (mControl != null)
			mControl.initRootView(view, this);
	}

	@Override
	protected void setUserUITheme() {

	}

	@Override
	protected int addUserLayout() {
		setDrag(false);
		mControl=new XSPYControl();
		return R.layout.activity_xspy_new;
	}

	@Override
	protected void onRecycleUserView() {
		if (mControl != null)
		{
			mControl.recycleRootView();
			// Clearing the field turns later init and configuration callbacks into no-ops.
			mControl = null;
		}

	}

	@Override
	public void onFragment(int id) {

	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (mControl != null)
			mControl.configChangedRootView(newConfig);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
						 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result, whatever its request code, for the control to handle.
		mControl.onResult(requestCode,resultCode,data);
	}

}
