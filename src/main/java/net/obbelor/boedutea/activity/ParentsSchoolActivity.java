/*
 * Screen that hosts a ParentsSchoolControl inside BaseActivity's layout hooks. The control is
 * created only once and then reused: root setup, recycling and configuration changes are passed on
 * to it, and recycling does not clear the field.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ParentsSchoolControl;

public class ParentsSchoolActivity extends BaseActivity{

	private ParentsSchoolControl mControl;
	@Override
	protected void onUserInit(View root) {
		// This does nothing unless addUserLayout has already created the control.
		if(this.mControl != null){
			this.mControl.initRootView(root, this);
		}
	}

	@Override
	protected int addUserLayout() {
		// Reusing an existing control means repeated layout requests keep the same instance.
		if(mControl == null){
			this.mControl = new ParentsSchoolControl();
		}
		return R.layout.activity_jzxt;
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
