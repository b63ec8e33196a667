/*
 * Screen that hosts a ParentAdviceDetailControl inside BaseActivity's layout hooks, with dragging
 * turned off. A new control is created for each layout request and released on recycle.
 * Configuration changes are not forwarded to it.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ParentAdviceDetailControl;

public class ParentAdviceDetailActivity extends BaseActivity {

	private ParentAdviceDetailControl mControl;
	@Override
	protected void onUserInit(View root) {
		if(this.mControl != null){
			this.mControl.initRootView(root, this);
		}
	}

	@Override
	protected int addUserLayout() {
		this.setDrag(false);
		// A new control replaces any earlier one each time the layout is requested.
		this.mControl = new ParentAdviceDetailControl();
		return R.layout.activity_cmhcdetail;
	}

	@Override
	protected void onRecycleUserView() {
		if(this.mControl != null){
			this.mControl.recycleRootView();
			// The cleared field makes onUserInit skip its work until addUserLayout runs again.
			this.mControl = null;
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		
	}

	@Override
	protected void setUserUITheme() {

	}
}
