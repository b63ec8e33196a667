/*
 * Shows the GZFX_CJ detail screen on BaseActivity, passing each lifecycle step on to a
 * GZFX_CJDetailControl.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.GZFX_CJDetailControl;

public class GZFX_CJDetailActivity extends BaseActivity {
    private GZFX_CJDetailControl mControl;

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View root) {
        // Runs only after addUserLayout has created the control.
        if (null != mControl) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Created only if absent, so repeated calls keep one control.
        if (null == mControl) {
            mControl = new GZFX_CJDetailControl();
        }
        return R.layout.activity_gzfx_cjdetail;
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // Nulling the control stops later callbacks from reaching a recycled view.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }

    }

}
