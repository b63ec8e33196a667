/*
 * Shows a notice detail screen through TZGGDetailControl, which is created lazily in addUserLayout
 * and dropped in onRecycleUserView. Init and configuration-change calls reach the control only
 * while it exists.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.TZGGDetailControl;

/**
 * 通知公告详情Activity。
 * 
 * @category 通知公告详情Activity<br/>
 */

public class TZGGDetailActivity extends BaseActivity {

	private TZGGDetailControl mControl;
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
            mControl = new TZGGDetailControl();
        }
		return R.layout.activity_tzggdetail;
	}

	@Override
	protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // With the reference cleared, a new layout request creates a new control.
            mControl = null;
        }
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
	    if (mControl != null) {
            mControl.configChangedRootView(newConfig);
	    }
	}

}
