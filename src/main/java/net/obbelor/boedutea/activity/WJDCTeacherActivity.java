/*
 * Hosts WJDCTeacherControl with the activity_wjdc layout through BaseActivity's hooks. The content
 * view, configuration changes and recycling are forwarded to the control. addUserLayout calls
 * setDrag(false) and builds a new control on every call, unlike the screens here that create one
 * only when the field is null.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.WJDCTeacherControl;

public class WJDCTeacherActivity extends BaseActivity {
	
	private WJDCTeacherControl		mControl;
	
	
	@Override
    protected void onUserInit(View contentView) {
        if(mControl != null) {
            mControl.initRootView(contentView, WJDCTeacherActivity.this);
        }
    }
	
	
	@Override
    protected int addUserLayout() {
		setDrag(false);
        // With no null check, each call replaces mControl with a new instance.
        mControl = new WJDCTeacherControl();
        return R.layout.activity_wjdc;
    }
	
	@Override
    protected void onRecycleUserView() {
		if(mControl != null) {
			mControl.recycleRootView();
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
