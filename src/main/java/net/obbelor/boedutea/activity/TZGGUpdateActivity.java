/*
 * Lets the user edit a draft notice through TZGGUpdateControl, using the same send/update layout
 * as the draft screen. The control is created lazily in addUserLayout and cleared on recycle.
 * Besides init and configuration changes, the activity forwards onResume and activity results, the
 * latter through onChildrenResult.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.TZGGUpdateControl;

/**
 * 修改草稿中的通知公告Activity。
 * 
 * @category 修改草稿中的通知公告Activity<br/>
 */

public class TZGGUpdateActivity extends BaseActivity {

	private TZGGUpdateControl mControl;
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
        if (mControl == null) {
            mControl = new TZGGUpdateControl();
        }
		return R.layout.activity_tzgg_sendnotice_update;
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
	public void onResume() {
		super.onResume();
		// Has no null guard, unlike the hooks above, so the control must already exist when the
		// activity resumes.
		mControl.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from activities launched by this screen reach the control after the superclass
		// sees them. This needs a non-null control.
		mControl.onChildrenResult(requestCode, resultCode, data);
	}

}
