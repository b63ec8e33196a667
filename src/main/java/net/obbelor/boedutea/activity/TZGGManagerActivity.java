/*
 * Hosts the notice-management screen on the same activity_tzgg_new layout as the plain notice
 * screen, but driven by TZGGManagerControl. addUserLayout turns drag off and builds a new control
 * on every call. Init, configuration changes and activity results are forwarded to it. The
 * fragment-selection callback is left empty.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.TZGGManagerControl;

/**
 * 通知公告管理标题栏
 * 
 * @category 通知公告管理标题栏<br/>
 */

public class TZGGManagerActivity extends BaseActivity implements OnFragmentSelector{

	private TZGGManagerControl mControl;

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
		setDrag(false);
		// The control is replaced unconditionally each time the layout is requested.
		mControl = new TZGGManagerControl();
		return R.layout.activity_tzgg_new;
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
	public void onFragment(int position) {
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to the control after the superclass has handled it. The call has no null
		// check, so it expects the control to exist and not to have been recycled.
		mControl.onResult(requestCode, resultCode, data);
	}
}
