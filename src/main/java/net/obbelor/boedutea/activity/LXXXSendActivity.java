/*
 * Hosts an LXXXSendControl on the activity_lxxx_send layout through BaseActivity's hooks.
 * addUserLayout creates the control once and onUserInit hands it the root view. Configuration
 * changes are passed on, and onRecycleUserView recycles the control and clears the reference.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.LXXXSendControl;

/**
 * 添加联系人
 */
public class LXXXSendActivity extends BaseActivity {

    private LXXXSendControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        // Skipped while the control has not been created yet.
        if (mControl != null) {
            mControl.initRootView(rootView, LXXXSendActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            // An existing control is reused rather than replaced.
            mControl = new LXXXSendControl();
        }
        return R.layout.activity_lxxx_send;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // After this, configuration changes are ignored until addUserLayout creates a new
            // control.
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
