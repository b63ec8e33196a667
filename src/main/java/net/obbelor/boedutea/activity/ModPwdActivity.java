/*
 * Hosts a ModPwdControl on the activity_modpwd layout through BaseActivity's hooks. addUserLayout
 * creates the control once and onUserInit gives it the root view. Configuration changes are
 * forwarded, and onRecycleUserView recycles the control and clears the reference.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ModPwdControl;

/**
 * 修改密码
 */
public class ModPwdActivity extends BaseActivity {

    private ModPwdControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        // Does nothing before addUserLayout has built the control.
        if (mControl != null) {
            mControl.initRootView(rootView, ModPwdActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            // Reused if it already exists.
            mControl = new ModPwdControl();
        }
        return R.layout.activity_modpwd;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // After clearing, configuration changes are ignored until a new control is created.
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
