/*
 * Delegates this screen to a DACXDetailControl, created lazily in addUserLayout and released in
 * onRecycleUserView; the other callbacks forward to it only while it exists.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.DACXDetailControl;

public class DACXDetailActivity extends BaseActivity {
    private DACXDetailControl mControl;
    @Override
    protected void onUserInit(View root) {
        // Guards against onUserInit running before addUserLayout.
        if (mControl != null) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        if (mControl == null)
            mControl = new DACXDetailControl();
        return R.layout.activity_dacxdetail;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Nulling the field releases the control and forces a new one on the next
            // addUserLayout.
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
