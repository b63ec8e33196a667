/*
 * Screen that hosts a ParentAdviceControl inside BaseActivity's layout hooks, with dragging turned
 * off. Each addUserLayout call creates a new control, and recycling releases it and clears the
 * field.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ParentAdviceControl;

public class ParentAdviceActivity extends BaseActivity {
	private ParentAdviceControl mControl;
	@Override
	protected void onUserInit(View root) {
		// This does nothing unless addUserLayout has already created the control.
		if(this.mControl != null) {
			this.mControl.initRootView(root, this);
		}
	}

	@Override
	protected int addUserLayout() {
		// Dragging is disabled before the layout id is returned.
		this.setDrag(false);
		this.mControl = new ParentAdviceControl();
		return R.layout.activity_cmhc_new;
	}

	@Override
	protected void onRecycleUserView() {
		if(this.mControl != null){
			this.mControl.recycleRootView();
			// Clearing the field makes the other hooks skip their work until the next
			// addUserLayout creates a new control.
			this.mControl = null;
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
