/*
 * Hosts WJDCManagerDetailControl with the activity_wjdcdetail_manager layout through
 * BaseActivity's hooks. addUserLayout creates the control only when none exists, and the other
 * hooks forward the content view, configuration changes and recycling to it. After
 * onRecycleUserView clears the field, the forwarding hooks do nothing until addUserLayout builds a
 * fresh control.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.WJDCManagerDetailControl;

public class WJDCManagerDetailActivity extends BaseActivity {
	
	private WJDCManagerDetailControl		mControl;
	
	
	@Override
    protected void onUserInit(View contentView) {
        if(mControl != null) {
            mControl.initRootView(contentView, WJDCManagerDetailActivity.this);
        }
    }
	
	
	@Override
    protected int addUserLayout() {
        if(mControl == null) {
            mControl = new WJDCManagerDetailControl();
        }
        return R.layout.activity_wjdcdetail_manager;
    }
	
	@Override
    protected void onRecycleUserView() {
		if(mControl != null) {
			mControl.recycleRootView();
			// Clearing the field makes the next addUserLayout build a new control instead of
			// reusing a recycled one.
			mControl = null;
		}
    }
	
	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if(mControl != null) {
			mControl.configChangedRootView(newConfig);
		}
	}


	@Override
	protected void setUserUITheme() {
		
	}
}
