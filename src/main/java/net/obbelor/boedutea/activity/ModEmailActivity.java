/*
 * Hosts a PswFindControl on the activity_modifyemail layout through BaseActivity's hooks.
 * addUserLayout creates the control once and onUserInit gives it the root view. Configuration
 * changes go to it, and onRecycleUserView recycles it and drops the reference.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.PswFindControl;

/**
 * 修改邮箱
 */
public class ModEmailActivity extends BaseActivity {

    private PswFindControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        // Skipped when the control has not been created yet.
        if (mControl != null) {
            mControl.initRootView(rootView, ModEmailActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            // Kept if addUserLayout runs again before recycling.
            mControl = new PswFindControl();
        }
        return R.layout.activity_modifyemail;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared so later hook calls skip it and the next addUserLayout builds a new one.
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
