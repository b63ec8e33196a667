/*
 * Shows the login screen through a LoginControl that addUserLayout creates when none exists and
 * that receives the view, recycle and configuration events.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.LoginControl;

public class LoginActivity extends BaseActivity {
    private LoginControl mControl;

    @Override
    protected void onUserInit(View view) {

        if (mControl != null) {
            mControl.initRootView(view, this);
        }

    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new LoginControl();
        }

        return R.layout.activity_login;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Dropping the control after recycling means a later addUserLayout builds a fresh one
            // instead of reusing a recycled instance.
            mControl = null;
        }

    }

    @Override
    protected void onUserconfigChanged(Configuration config) {
        if (mControl != null) {
            mControl.configChangedRootView(config);
        }

    }

    @Override
    protected void setUserUITheme() {

    }
}
