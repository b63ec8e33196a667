/*
 * Shows the photo detail screen by hosting a PhotoDetailsControl inside BaseActivity's layout
 * hooks. The control is created once in addUserLayout, and the init, recycle and configuration
 * hooks are forwarded to it.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.PhotoDetailsControl;

/**
 * 图片详情
 */
public class PhotoDetailsActivity extends BaseActivity {

	private PhotoDetailsControl mControl;
	@Override
	protected void onUserInit(View root) {
		// This does nothing unless addUserLayout has already created the control.
		if(this.mControl != null){
			this.mControl.initRootView(root, this);
		}
	}

	@Override
	protected int addUserLayout() {
		// The control is built only if absent, so the same instance is kept across layout requests
		// and recycling.
		if(mControl == null){
			this.mControl = new PhotoDetailsControl();		
		}
		return R.layout.activity_photodetails;	
	}

	@Override
	protected void onRecycleUserView() {
		if(this.mControl != null){
			this.mControl.recycleRootView();
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if(this.mControl != null){
			this.mControl.configChangedRootView(newConfig);
		}
	}

	@Override
	protected void setUserUITheme() {

	}
}
