/*
 * Shows a draft notice through TZGGManagerDraftControl on the shared send/update notice layout.
 * The control is created lazily, recycled and cleared with the view, and told about configuration
 * changes and each onResume.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.TZGGManagerDraftControl;

/**
 * 稿箱中通知公告Activity。
 * 
 * @category 稿箱中通知公告Activity<br/>
 */

public class TZGGManagerDraftActivity extends BaseActivity {

	private TZGGManagerDraftControl mControl;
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
            mControl = new TZGGManagerDraftControl();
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
        // Runs after super.onResume() and has no null check, so it relies on addUserLayout having
        // created the control.
        mControl.onResume();
    }

}
