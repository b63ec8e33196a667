/*
 * Hosts VipReportsControl through BaseActivity's hooks. addUserLayout creates the control once and
 * returns the layout, and the other hooks forward the content view, recycling and configuration
 * changes to it. recycleRootView leaves mControl set, so a later addUserLayout reuses the same
 * instance. onFragment and setUserUITheme do nothing.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.VipReportsControl;

public class VipReportsActivity extends BaseActivity implements OnFragmentSelector {

	@Override
	public void onFragment(int fmgIndex) {

	}

    private VipReportsControl	mControl;

    @Override
    protected void onUserInit(View contentView) {
        // The view reaches the control only if addUserLayout has already created it.
        if(mControl != null) {
            mControl.initRootView(contentView,VipReportsActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if(mControl == null) {
            mControl = new VipReportsControl();
        }
        return R.layout.activity_vip_reports;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null) {
            mControl.recycleRootView();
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
