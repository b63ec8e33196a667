/*
 * Shows the GZFX detail screen on BaseActivity, with a GZFXDetailControl doing the work.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.GZFXDetailControl;

public class GZFXDetailActivity extends BaseActivity implements
        OnFragmentSelector {
    private GZFXDetailControl mControl;

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View root) {
        // Only acts once addUserLayout has created the control.
        if (null != mControl) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Lazy creation means a second call returns the same layout with the same control.
        if (null == mControl) {
            mControl = new GZFXDetailControl();
        }
        return R.layout.activity_gzfxdetail;
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // After recycling, the null checks make initialisation and configuration changes
            // no-ops.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }

    }

    @Override
    public void onFragment(int dex) {
    }
}
