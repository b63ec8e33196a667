/*
 * Delegates this screen to a VIPPayControl that addUserLayout creates lazily while returning the
 * layout. Init, recycle and configuration-change calls are forwarded only once the control exists.
 * The control is kept after recycling, so a later addUserLayout reuses it.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.VIPPayControl;

public class VIPPayActivity extends BaseActivity{
	
	
	private VIPPayControl mControl;

	
	@Override 
	protected void onUserInit(View view) {
		if ( mControl != null ) {
			mControl.initRootView(view, this);
		}
	}

	@Override
	protected int addUserLayout() {
		if ( mControl == null ) {
			mControl = new VIPPayControl();
		}
		return R.layout.activity_vippay;
	}

	@Override
	protected void onRecycleUserView() {
		if ( mControl != null ) {
			mControl.recycleRootView();
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if ( mControl != null ) {
			mControl.configChangedRootView(newConfig);
		}
	}
	
	@Override
	protected void setUserUITheme() {

	}
}
