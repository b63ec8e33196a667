/*
 * Hosts a screen driven by an XSPYUpdateControl. The control is created on demand in addUserLayout
 * and, while it exists, receives the root view and configuration changes.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.XSPYUpdateControl;

public class XSPYUpdateActivity extends BaseActivity{

	private XSPYUpdateControl mControl;
	@Override
	protected void onUserInit(View view) {
		if(mControl!=null)
			mControl.initRootView(view, this);
	}

	@Override
	protected void setUserUITheme() {

	}

	@Override
	protected int addUserLayout() {

		if(mControl==null)
			mControl =new XSPYUpdateControl();
		return R.layout.activity_xspy_senddiscuss_update;
	}

	@Override
	protected void onRecycleUserView() {
		if(mControl!=null)
		{
			mControl.recycleRootView();
			// With the field cleared, the next addUserLayout builds a fresh control.
			mControl =null;
		}

	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if(mControl!=null)
			mControl.configChangedRootView(newConfig);
	}

}
