/*
 * Hosts a MultitudeMessageSendControl on the activity_feedback layout through BaseActivity's
 * hooks. addUserLayout creates the control once and onUserInit passes it the root view.
 * Configuration changes are forwarded, and onRecycleUserView recycles and drops it.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.MultitudeMessageSendControl;

/**
 * 群发
 */
public class MultitudeMessageSendActivity extends BaseActivity {

    private MultitudeMessageSendControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        // Skipped while no control has been created.
        if (mControl != null) {
            mControl.initRootView(rootView, MultitudeMessageSendActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            // Kept across repeated addUserLayout calls until recycled.
            mControl = new MultitudeMessageSendControl();
        }
        return R.layout.activity_feedback;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Clearing it turns later hook calls into no-ops until a new control is built.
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
