/*
 * Hosts the password-reset screen. addUserLayout creates a ResetDataControl and returns the
 * layout, and the init, configuration-change and recycle hooks pass their calls on to it. Every
 * hook checks for null.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ResetDataControl;

/**
 * 重置密码: the new password after the phone or email check of 找回密码
 */
public class ResetDataActivity extends BaseActivity {

    /**
     * Exists from addUserLayout until onRecycleUserView clears it.
     */
    private ResetDataControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView, ResetDataActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            // Created only while null, so repeated layout requests share the same control.
            mControl = new ResetDataControl();
        }
        return R.layout.activity_resetdata;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared so the next layout request builds a new control instead of reusing a
            // released one.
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
