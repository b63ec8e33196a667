/*
 * Hosts WJDCTeacherDetaiControl through BaseActivity's hooks. Once addUserLayout has created the
 * control, the hooks forward the content view, configuration changes and recycling to it. After
 * onRecycleUserView clears the field, the forwarding hooks do nothing until addUserLayout runs
 * again and builds a fresh control.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.WJDCTeacherDetaiControl;

public class WJDCDetailActivity extends BaseActivity {
	
	private WJDCTeacherDetaiControl		mControl;
	
	@Override
    protected void onUserInit(View contentView) {
        if(mControl != null) {
            mControl.initRootView(contentView, WJDCDetailActivity.this);
        }
    }
	
	
	@Override
    protected int addUserLayout() {
        if(mControl == null) {
            mControl = new WJDCTeacherDetaiControl();
        }
        return R.layout.activity_wjdcdetail;
    }
	
	@Override
    protected void onRecycleUserView() {
		if(mControl != null) {
			mControl.recycleRootView();
			// Dropping the reference lets the next addUserLayout create a new control.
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
